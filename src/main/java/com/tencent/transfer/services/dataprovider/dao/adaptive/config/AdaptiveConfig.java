/*
 * Works out, for the current device model, which DAO implementation names to use for contacts,
 * groups, SMS, call logs and utils, and exposes them through getters. initCache first tries a
 * private cache file. When that file is missing, has no readable version or is not at version 2,
 * it rebuilds the result from the assets. It picks an asset XML by matching the lower-cased
 * manufacturer against config.xml, finds the dao element for the model (optionally tied to the
 * build's incremental version), and chooses a rom child by the build display string or falls back
 * to the attribute-less rom child. It then writes the result back as the cache. The constructor
 * captures model, manufacturer and rom once, and initCache must run before the getters return
 * anything but null.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.config;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.wscl.device.DeviceInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 类描述：DaoHelper缓存配置文件
 */
 @TargetApi(4)
public final class AdaptiveConfig {
	
    /**
     * Set when the cache file was opened, and cleared again if no version was read from it, so
     * that initCache falls back to the asset files.
     */
    private boolean hasFile = false;
    /**
     * Resolved DAO names that the getters return (this field and the four below). They are filled
     * either from the cache or from the chosen rom node, and stay null when nothing was configured
     * for that kind.
     */
    private String contactDaoString;
    private String groupDaoString;
    private String smsDaoString;
    private String calllogDaoString;
    private String utilsDaoString;
    /**
     * Build.MANUFACTURER in lower case, or null when it could not be read; it is only used to pick
     * the asset file name.
     */
    private String manufacturer;
    /**
     * Version read from the cache's verson element; -1 means none was read. initCache trusts the
     * cache only when this equals 2, the number daoString2LocalFile writes.
     */
    private int version = -1;
    /**
     * Milliseconds the last initCache call took, including any cache rewrite; only toString
     * reports it.
     */
    private long durationTime = 0;
    /**
     * Device model compared with the first attribute of dao elements; null when DeviceInfo reports
     * it empty, which makes initCache return at once.
     */
    private String model;
    private Context context;
    /**
     * Build.DISPLAY, or "UNKOWN" when blank and null when reflection fails; it is compared with
     * the value attribute of rom nodes.
     */
    private String rom;
    /**
     * Asset file name chosen by resolveXmlName and then opened by parseXML.
     */
    private String xmlName;

    /**
     * 构造函数
     *
     * @param context
     */
    public AdaptiveConfig(Context context) {
        this.context = context;
        // An empty model becomes null so that initCache can skip all parsing with a single null
        // check.
        model = TextUtils.isEmpty(DeviceInfo.getModel()) ? null : DeviceInfo.getModel();
        manufacturer = getManufacturer();
        rom = getRomDisplay();
    }

    /*读取ROM信息，用做data rom匹配模式*/

    private static String getRomDisplay() {
        String display = "UNKOWN";
        try {
            // Reads Build.DISPLAY by reflection. Any failure returns null rather than the
            // placeholder, and parseDaoNode then skips matching rom nodes by attribute.
            Class<?> buildClazz = Class.forName("android.os.Build");
            Field displayField = buildClazz.getDeclaredField("DISPLAY");
            display = (String) displayField.get(buildClazz);

        } catch (ClassNotFoundException e2) {
            new StringBuilder("getRomMessage():").append(e2.toString());
            e2.printStackTrace();
            return null;
        } catch (NoSuchFieldException e2) {
            new StringBuilder("getRomMessage():").append(e2.toString());
            e2.printStackTrace();
            return null;
        } catch (IllegalArgumentException e) {
            new StringBuilder("getRomMessage():").append(e.toString());
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            new StringBuilder("getRomMessage():").append(e.toString());
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            new StringBuilder("getRomMessage():").append(e.toString());
            e.printStackTrace();
            return null;
        }
        // A blank display becomes "UNKOWN", which only matches a rom node whose value attribute is
        // written exactly that way.
        if (display == null || display.equals("")) {
            display = "UNKOWN";
        }
        return display;
    }

    /**
     * Returns Build.MANUFACTURER lower-cased with Locale.US so locale case rules cannot change the
     * text matched in resolveXmlName; for example "Samsung" becomes "samsung". Returns null when
     * the field cannot be read.
     */
    private static String getManufacturer() {
        String manufacturer = null;
        try {
            Class<?> clazz = Class.forName("android.os.Build");
            Field filed = clazz.getField("MANUFACTURER");
            manufacturer = (String) filed.get(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (manufacturer == null) {
            return null;
        } else {
            return manufacturer.toLowerCase(Locale.US);
        }
    }

    /**
     * Fills the dao strings, preferring the private cache file and otherwise rebuilding it from
     * the assets. It should run once before the getters are used.
     */
    public final void initCache() {

        /*没有机型信息时不做解析*/
        if(model==null){
            return;
        }      

        // 初始化起始时间
        long startTime = System.currentTimeMillis();

        // 沙盒内缓存文件解析
        try {
            // openFileInput throws FileNotFoundException when the cache has never been written,
            // and the catch below turns that into hasFile = false.
            InputStream inputStream = context.openFileInput("adaptive_config_cache.wxm");
            if (inputStream != null) {
                hasFile = true;
                parse(inputStream);
            } else {
                hasFile = false;
                this.version = -1;
            }
            // 缓存文件中未读取到版本号
            if (this.version == -1) {
                hasFile = false;
            }
            new StringBuilder(" initFile hasFile? -> ").append(hasFile);
        } catch (Exception e) {
            hasFile = false;
            new StringBuilder("start2ParseXML()").append(e.toString());
        }

        // A version-2 cache is accepted even if parse found no dao element for the current model,
        // leaving the dao strings null. Strings are cleared first because parse may already have
        // filled them from a cache with another version.
        if (!hasFile || this.version != 2) {
            // 缓存无效时从asset中解析，并将结果写入沙盒
            clearDaoStrings();
            // The order matters: resolveXmlName sets xmlName for parseXML, and daoString2LocalFile
            // writes whatever parseXML left. A failed asset parse therefore still produces a
            // version-2 cache with an empty dao element.
            resolveXmlName();
            parseXML();
            daoString2LocalFile();
        }

        // The duration covers the cache read plus, when needed, the asset parse and the cache
        // write.
        durationTime = System.currentTimeMillis() - startTime;
    }

    /**
     * 清理dao配置字段
     */
    private void clearDaoStrings() {
        // Resets both the selected strings and the default-rom strings so values from an earlier
        // parse cannot leak into a new one.
        contactDaoString = null;
        groupDaoString = null;
        smsDaoString = null;
        calllogDaoString = null;
        utilsDaoString = null;

        romContactDaoString = null;
        romGroupDaoString = null;
        romSmsDaoString = null;
        romCalllogDaoString = null;
        romUtilsDaoString = null;
    }

    /**
     * @Title: parse
     * @Description: 解析XML文档，并将数据读入内存
     * @param inputStream
     * @return void
     * <p>
     * 格式范例: <br/>
     * <dao model="MT788"> <br/><
     * sms>SmsDaoImpl</sms><br/>
     * <...> <br/></dao><br/>
     */
    private void parse(InputStream inputStream) {
        int event;
        XmlPullParser parser = null;
        String localName = null;
        boolean find = false;
        try {
            // Reads the layout daoString2LocalFile writes: a verson element whose first attribute
            // gives the version, then the first dao element whose first attribute equals model.
            // That element's children go straight into the selected fields.
            parser = XmlPullParserFactory.newInstance().newPullParser();
            try {
                parser.setInput(inputStream, "UTF-8");
            } catch (Exception e1) {
                new StringBuilder("parse():").append(e1.toString());
            }
            event = parser.getEventType();
            while (XmlPullParser.END_DOCUMENT != event) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        localName = parser.getName();
                        // The break inside the case only leaves the switch. find is checked after
                        // it, so the loop stops on the matching dao start tag without moving past
                        // it.
                        if ("dao".equals(localName)) {
                            if (model.equals(parser.getAttributeValue(0))) {
                                find = true;
                                break;
                            }
                        } else if ("verson".equals(localName)) {
                            try {
                                this.version = Integer.parseInt(parser.getAttributeValue(0));
                            } catch (Exception e) {
                            	new StringBuilder("parse():").append(e.toString());
                            }
                        }
                    // START_TAG falls through to here, and both paths just end the switch.
                    default:
                        break;
                }
                if (find) {
                    break;
                }
                event = parser.next();
            }

            if (find) {
                // The parser sits on the dao start tag, so parseRomNode reads its children up to
                // the matching dao end tag into the selected fields.
                parseRomNode(parser, false, "dao");
            }
        } catch (XmlPullParserException e) {
            new StringBuilder("parse():").append(e.toString());
        } catch (Exception ex) {
            new StringBuilder("parse():").append(ex.toString());
        } finally {
            try {
                // The stream is closed in every path, so the caller must not reuse it.
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                new StringBuilder("parse():").append(e.toString());
            }
        }

    }

    /**
     * 将本内容转换为文件，便于第二次优化 写入沙盒
     */
    private void daoString2LocalFile() {
        FileOutputStream outStream = null;
        try {
            // Builds the text in the layout parse expects: verson num="2" first, then a dao
            // element keyed by the model.
            StringBuilder daoStringBuilder = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?> \n");
            daoStringBuilder.append("<verson num=\"2\"></verson> \n");
            daoStringBuilder.append("<!-- please do not delete this file, this file can let your app launching very fast --> \n");
            // htmlEncode escapes quotes and ampersands in the model, and the XML parser decodes
            // them again, so parse's equality test sees the original model text.
            daoStringBuilder.append("<dao model = \"").append(TextUtils.htmlEncode(model)).append("\"> \n");

            // Empty or null strings are left out, so the next parse of the cache leaves those
            // fields null.
            if (!TextUtils.isEmpty(contactDaoString)) {
                daoStringBuilder.append("<contact>").append(contactDaoString).append("</contact> \n");
            }

            if (!TextUtils.isEmpty(groupDaoString)) {
                daoStringBuilder.append("<group>").append(groupDaoString).append("</group> \n");
            }
            if (!TextUtils.isEmpty(smsDaoString)) {
                daoStringBuilder.append("<sms>").append(smsDaoString).append("</sms> \n");

            }
            if (!TextUtils.isEmpty(calllogDaoString)) {
                daoStringBuilder.append("<calllog>").append(calllogDaoString).append("</calllog> \n");
            }
            if (!TextUtils.isEmpty(utilsDaoString)) {
                daoStringBuilder.append("<utils>").append(utilsDaoString).append("</utils> \n");
            }

            daoStringBuilder.append("</dao>");
            // MODE_PRIVATE replaces any existing cache file with the new content.
            outStream = context.openFileOutput("adaptive_config_cache.wxm", Context.MODE_PRIVATE);
            try {
                outStream.write(daoStringBuilder.toString().getBytes("UTF-8"));
            } catch (Exception e) {
                new StringBuilder("daoString2LocalFile():").append(e.toString());
            }
            // flush is still reached when write fails, because that exception is caught just
            // above.
            outStream.flush();
        } catch (Throwable ex) {
            new StringBuilder("daoString2LocalFile():").append(ex.toString());
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                new StringBuilder("daoString2LocalFile():").append(e.toString());
            }
        }

    }

    /**
     * 指定匹配方法 匹配XML文件名称
     */
    private void resolveXmlName() {

        // 初始化默认文件名
        xmlName = "adaptive_config_default.xml";

        // Without a manufacturer, the default asset name stays.
        if (this.manufacturer != null) {
            InputStream inputStream = null;
            try {
                // config.xml holds config elements whose first attribute is a manufacturer
                // fragment and whose text is an asset file name.
                inputStream = context.getAssets().open("config.xml");
                XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
                if (inputStream == null) {
                    return;
                }
                try {
                    xmlPullParser.setInput(inputStream, "UTF-8");
                } catch (Exception e2) {
                	xmlPullParser.setInput(null);
                	new StringBuilder("parseXMLName():").append(e2.toString());
                }
                int eventType = xmlPullParser.getEventType();
                // 遍历整个file文件，只读取第一个
                while (XmlPullParser.END_DOCUMENT != eventType) {
                    if (XmlPullParser.START_TAG == eventType) {
                        String tag = xmlPullParser.getName();
                        // 遍历名称
                        if ("config".equals(tag)) {
                            String attr = xmlPullParser.getAttributeValue(0);
                            attr = attr.toLowerCase(Locale.US);

                            if (!TextUtils.isEmpty(attr)) {
                                // This is a substring test: an attribute "sam" matches
                                // manufacturer "samsung". The first matching config element wins
                                // because of the break, even when its text is empty and the
                                // default name is kept.
                                if (manufacturer.indexOf(attr) != -1) {	
                                    String value = getNodeText2(xmlPullParser);
                                    if (!TextUtils.isEmpty(value)) {
                                        xmlName = value;
                                    }
                                    break;
                                }
                            }

                        }
                    }
                    eventType = xmlPullParser.next();
                }
            } catch (XmlPullParserException e) {
                new StringBuilder("parseXMLName()").append(e.toString());
            } catch (Exception ex) {
                new StringBuilder("parseXMLName()").append(ex.toString());
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    new StringBuilder("parseXMLName():").append(e.toString());
                }
            }
        }
        new StringBuilder("manufacturer = ").append(this.manufacturer).append("||  xmlName = ").append(this.xmlName);
    }

    /**
     * 根据XML名称，拿到model对应的完整xml tag，并递交给parseDaoNode方法 将xmlname解析
     */
    private void parseXML() {
        InputStream inputStream = null;
        try {
            // A missing asset makes open throw IOException, which is caught below and leaves all
            // strings null.
            inputStream = context.getAssets().open(xmlName);
            // 获取XmlPullParser的实例
            XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            if (inputStream == null) {
                return;
            }
            try {
                xmlPullParser.setInput(inputStream, "UTF-8");
            } catch (Exception e1) {
                new StringBuilder("parse()").append(e1.toString());
            }

            int eventType = xmlPullParser.getEventType();
            boolean find = false;
            // 遍历整个file文件，只读取第一个
            while (XmlPullParser.END_DOCUMENT != eventType) {
                if (XmlPullParser.START_TAG == eventType) {
                    String tag = xmlPullParser.getName();
                    // 遍历名称
                    if ("dao".equals(tag)) {
                        if (model.equals(xmlPullParser.getAttributeValue(0))) {
                            // A dao element qualifies when its first attribute equals model and it
                            // either has no other attribute or its ver.incremental attribute
                            // equals the system's incremental build. So one entry can target a
                            // specific build while a plain one-attribute entry matches any build.
                            // The first qualifying element in the file wins.
                            if (xmlPullParser.getAttributeCount() == 1 || getIncrementalVersion().equals(xmlPullParser.getAttributeValue(null, "ver.incremental"))) {
                                find = true;
                                break;
                            }
                        }
                    }
                }
                eventType = xmlPullParser.next();
            }

            if (find) {
                // The parser is still on the matching dao start tag when handed over.
                parseDaoNode(xmlPullParser);
            }

        } catch (XmlPullParserException e) {
            new StringBuilder("parse():").append(e.toString());
        } catch (Exception ex) {
            new StringBuilder("parse():").append(ex.toString());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                new StringBuilder("parse():").append(e.toString());
            }
        }

    }

    /**
     * xml中dao节点解析：具体实现细则，由rom节点具体完成
     * <br/>
     * dao,rom
     *
     * @param xmlPullParser
     * @throws IOException
     * @throws XmlPullParserException
     */
    private void parseDaoNode(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        // Starts one event past the dao start tag found by parseXML and stops at its end tag.
        int event = xmlPullParser.next();

        clearDaoStrings();

        boolean bMatchRom = false;
        boolean bDefault = false;
        boolean romAttrFilter = false;
        // With rom null, only attribute-less rom nodes can apply.
        if (!TextUtils.isEmpty(rom)) {
            romAttrFilter = true;
        }
        while (XmlPullParser.END_DOCUMENT != event && !(XmlPullParser.END_TAG == event && "dao".equals(xmlPullParser.getName()))) {
            if (XmlPullParser.START_TAG == event) {
                String nodeName = xmlPullParser.getName();
                if ("rom".equals(nodeName)) {
                    // A rom element with no attributes holds defaults, stored in the rom fields. A
                    // rom element whose value attribute equals rom is written straight to the
                    // selected fields. When several rom elements match, a later one overwrites the
                    // earlier one field by field.
                    if (xmlPullParser.getAttributeCount() == 0) {
                        bDefault = true;
                        parseRomNode(xmlPullParser, true, "rom");
                    } else {
                        if (romAttrFilter) {
                            if (rom.equals(xmlPullParser.getAttributeValue(null, "value"))) {
                                bMatchRom = true;
                                parseRomNode(xmlPullParser, false, "rom");
                            }
                        }
                    }
                }
            }
            event = xmlPullParser.next();
        }

        // 未匹配到当前rom时使用默认rom节点的配置
        if (bMatchRom == false && bDefault) {
            contactDaoString = romContactDaoString;
            groupDaoString = romGroupDaoString;
            smsDaoString = romSmsDaoString;
            calllogDaoString = romCalllogDaoString;
            utilsDaoString = romUtilsDaoString;
        }
    }

    /**
     * Prints model, rom, manufacturer, the five selected strings, version and durationTime; a null
     * rom is shown as UNKNOW.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("model=");
        sb.append(model);

        sb.append("--rom=");
        if (rom == null) {
            sb.append("UNKNOW");
        } else {
            sb.append(rom);
        }

        sb.append("--manufacturer=");
        sb.append(manufacturer);

        sb.append("--contactDaoString=");
        sb.append(contactDaoString);

        sb.append("--groupDaoString=");
        sb.append(groupDaoString);

        sb.append("--sMSDaoString=");
        sb.append(smsDaoString);

        sb.append("--calllogDaoString=");
        sb.append(calllogDaoString);

        sb.append("--utilsDaoString=");
        sb.append(utilsDaoString);

        sb.append("--verson=");
        sb.append(version);

        sb.append("--durationTime=");
        sb.append(durationTime);
        return sb.toString();

    }

    /**
     * 默认rom节点的dao配置
     */
    private String romContactDaoString;

    /**
     * This field and the three below, together with romContactDaoString, hold the attribute-less
     * rom node's values until parseDaoNode decides whether to copy them.
     */
    private String romGroupDaoString;

    private String romSmsDaoString;

    private String romCalllogDaoString;

    private String romUtilsDaoString;

    /**
     * <br/>
     * rom部分 解析
     */
    private final void parseRomNode(XmlPullParser xmlPullParser, boolean bDefaultRom, String endTagName) throws IOException, XmlPullParserException {
        // An empty end tag name could never match, so the method returns before reading anything.
        if (TextUtils.isEmpty(endTagName)) {
            return;
        }
        // Reads the children of the current element until the end tag named endTagName. Each known
        // child's text goes to the default fields when bDefaultRom is set and to the selected
        // fields otherwise. Unknown children are skipped, and a repeated child overwrites the
        // earlier value.
        int event = xmlPullParser.next();
        while (XmlPullParser.END_DOCUMENT != event && !(XmlPullParser.END_TAG == event && endTagName.equals(xmlPullParser.getName()))) {
            if (XmlPullParser.START_TAG == event) {
                String nodeName = xmlPullParser.getName();
                if ("contact".equals(nodeName)) {
                    // getNodeText2 consumes the text event, and the loop's next call then moves to
                    // the child's end tag.
                    String val = getNodeText2(xmlPullParser);
                    if (bDefaultRom) {
                        romContactDaoString = val;
                    } else {
                        contactDaoString = val;
                    }
                } else if ("group".equals(nodeName)) {
                    String val = getNodeText2(xmlPullParser);
                    if (bDefaultRom) {
                        romGroupDaoString = val;
                    } else {
                        groupDaoString = val;
                    }
                } else if ("sms".equals(nodeName)) {
                    String val = getNodeText2(xmlPullParser);
                    if (bDefaultRom) {
                        romSmsDaoString = val;
                    } else {
                        smsDaoString = val;
                    }
                } else if ("calllog".equals(nodeName)) {
                    String val = getNodeText2(xmlPullParser);
                    if (bDefaultRom) {
                        romCalllogDaoString = val;
                    } else {
                        calllogDaoString = val;
                    }
                } else if ("utils".equals(nodeName)) {
                    String val = getNodeText2(xmlPullParser);
                    if (bDefaultRom) {
                        romUtilsDaoString = val;
                    } else {
                        utilsDaoString = val;
                    }
                }
            }
            event = xmlPullParser.next();
        }
    }

    /**
     * xml中取node的内容
     *
     * @param xmlPullParser
     * @return
     */
    private static String getNodeText2(XmlPullParser xmlPullParser) {
        try {
            // Advances one event and returns the trimmed text only when that event is text. An
            // empty element such as <sms></sms> gives null, and whitespace-only text gives an
            // empty string.
            if (XmlPullParser.TEXT == xmlPullParser.next() && xmlPullParser.getText() != null) {
                return xmlPullParser.getText().trim();
            }
        } catch (Exception e) {
            new StringBuilder("getNodeText():").append(e.toString());
        }
        return null;
    }

    private String getIncrementalVersion() {
        String ret = "";
        try {
            // Reads the ro.build.version.incremental property through SystemProperties.get(String)
            // by reflection; because the method is static, the invoke target is ignored.
            ClassLoader cl = context.getClassLoader();
            Class<?> SystemProperties = cl.loadClass("android.os.SystemProperties");
            // Parameters Types
            @SuppressWarnings("rawtypes") Class[] paramTypes = {String.class};
            Method get = SystemProperties.getMethod("get", paramTypes);
            // Parameters
            Object[] params = {"ro.build.version.incremental"};
            ret = (String) get.invoke(SystemProperties, params);
        } catch (Exception e) {

        }
        // Failures and null results become an empty string, so the equals call in parseXML always
        // has a receiver.
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    /**
     * The getters return what initCache resolved. They give null when initCache was not run, the
     * model was unknown, or no entry supplied that kind.
     */
    @SuppressWarnings("unused")
	public final String getUtilsDaoString() {
        return utilsDaoString;
    }

    public final String getContactDaoString() {
        return contactDaoString;
    }

    public final String getGroupDaoString() {
        return groupDaoString;
    }

    public final String getSmsDaoString() {
        return smsDaoString;
    }

    public final String getCalllogDaoString() {
        return calllogDaoString;
    }
}
