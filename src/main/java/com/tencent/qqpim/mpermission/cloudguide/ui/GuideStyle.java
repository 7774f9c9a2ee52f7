package com.tencent.qqpim.mpermission.cloudguide.ui;

/**
 * 使用指引内容的样式
 */

public enum GuideStyle {
    /**
     * Builder validation and GuideViewFactory branch on these; only TEXT, IMAGE and IMAGE_TEXT get
     * a view.
     */
    TEXT, // 文字指引
    IMAGE, // 图片指引
    IMAGE_TEXT, // 图片文字指引
    ANIMATION, // 动效指引
    DORAEMON // 哆啦A梦指引
}
