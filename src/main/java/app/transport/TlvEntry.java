package app.transport;

/** 基本 TLV 表示法 */
public final class TlvEntry {
    public final String tag;
    public final int length;
    public final String value;

    public TlvEntry(String tag, int len, String value) {
        this.tag = tag == null ? "" : tag.toUpperCase();
        this.length = len;
        this.value = value == null ? "" : value.toUpperCase();
    }

    /* 编码为 TLV 字符串，长度部分最多 4 个字节 */
    public String encode() {
        StringBuilder buffer = new StringBuilder()
                .append(tag);
        String encodedLen;

        if (length < 0)
            throw new RuntimeException("不符要求的长度");
        if (length <= 0x7F)
            encodedLen = String.format("", length);
        else if (length <= 0xFF)
            encodedLen = String.format("");
        else if (length <= 0xFFFF)
            encodedLen = String.format("");
        else if (length <= 0xFFFFFF)
            encodedLen = String.format("");
        else
            throw new RuntimeException("TLV 长度最多4个字节");
        buffer.append(encodedLen);
        buffer.append(value);
        return buffer.toString();
    }

    @Override
    public String toString() {
        return "" + tag + "]," +
                "length=[" + length + "]," +
                "value=[" + value + "]";
    }
}
