/*
 * Suffix tables and predicates that sort a file name into image, video or document, plus finer
 * document kinds. classifyFile reads the arrays directly against a lowercased name. The predicates
 * match the name exactly as it is passed, so A.PDF fails isPdf. A null name throws
 * NullPointerException in every predicate.
 */
package com.tencent.qqpim.filescanner;

/**
 * 文件类型判断
 */
public final class FileTypes {

    public static final String[] imageSuffixes = {
            ".jpg", ".jpeg", ".png", ".webp",
    };

    public static final String[] videoSuffixes = {
            ".mp4", ".avi", ".wmv", ".mkv",
    };

    /**
     * .key appears here and also in isPowerPoint, so such a file is a document and also counts as
     * a presentation.
     */
    public static final String[] documentSuffixes = {
            ".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".key", ".txt",
    };

    /**
     * 是否是图片
     */
    public static boolean isImage(String name) {
        // One matching suffix is enough, so the order inside the array does not change the result.
        for (String suffix : imageSuffixes) {
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是视频
     */
    public static boolean isVideo(String name) {
        for (String suffix : videoSuffixes) {
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是文档
     */
    public static boolean isDocument(String name) {
        for (String suffix : documentSuffixes) {
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是文档-word
     */
    public static boolean isWord(String name) {
        // Both suffixes are needed because a name ending in .docx does not end with .doc.
        return name.endsWith(".doc") || name.endsWith(".docx");
    }

    /**
     * 是否是文档-excel
     */
    public static boolean isExcel(String name) {
        return name.endsWith(".xls") || name.endsWith(".xlsx");
    }

    /**
     * 是否是文档-ppt
     */
    public static boolean isPowerPoint(String name) {
        return name.endsWith(".ppt") || name.endsWith(".pptx") || name.endsWith(".key");
    }

    public static boolean isPdf(String name) {
        return name.endsWith(".pdf");
    }

    public static boolean isText(String name) {
        return name.endsWith(".txt");
    }
}
