// Stand-in for Play services' com.google.android.gms.wearable.DataMap: typed values by key with a
// byte form of its own. toByteArray() writes, keys in sorted order, a count and then per entry the
// key, a type tag and the value (int, boolean, UTF-8 string or null, an asset's bytes); fromByteArray() reads it back. Equal maps give equal bytes.
package com.google.android.gms.wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Only int, boolean, String and Asset values are kept here. Play services' DataMap also holds
 * longs, floats, doubles, arrays and nested DataMaps.
 */
public class DataMap {
    private static final byte TYPE_NULL = 0;
    private static final byte TYPE_INT = 1;
    private static final byte TYPE_BOOLEAN = 2;
    private static final byte TYPE_STRING = 3;
    private static final byte TYPE_ASSET = 4;

    private final Map<String, Object> values = new TreeMap<>();

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putAsset(String key, Asset value) {
        values.put(key, value);
    }

    public void putAll(DataMap dataMap) {
        values.putAll(dataMap.values);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    /** Each getter gives the default when the key is missing or holds another type. */
    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public Asset getAsset(String key) {
        Object value = values.get(key);
        return value instanceof Asset ? (Asset) value : null;
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            write(new DataOutputStream(bytes));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** Throws IllegalArgumentException for bytes that are not a DataMap's byte form. */
    public static DataMap fromByteArray(byte[] bytes) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        try {
            DataMap dataMap = read(in);
            if (in.available() > 0) {
                throw new IOException("trailing bytes");
            }
            return dataMap;
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a DataMap", e);
        }
    }

    private void write(DataOutputStream out) throws IOException {
        out.writeInt(values.size());
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            writeBytes(out, entry.getKey().getBytes(StandardCharsets.UTF_8));
            Object value = entry.getValue();
            if (value instanceof Integer) {
                out.writeByte(TYPE_INT);
                out.writeInt((Integer) value);
            } else if (value instanceof Boolean) {
                out.writeByte(TYPE_BOOLEAN);
                out.writeBoolean((Boolean) value);
            } else if (value instanceof String) {
                out.writeByte(TYPE_STRING);
                writeBytes(out, ((String) value).getBytes(StandardCharsets.UTF_8));
            } else if (value instanceof Asset) {
                out.writeByte(TYPE_ASSET);
                writeBytes(out, ((Asset) value).getData());
            } else {
                out.writeByte(TYPE_NULL);
            }
        }
    }

    private static DataMap read(DataInputStream in) throws IOException {
        DataMap dataMap = new DataMap();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            String key = new String(readBytes(in), StandardCharsets.UTF_8);
            byte type = in.readByte();
            switch (type) {
                case TYPE_NULL:
                    dataMap.values.put(key, null);
                    break;
                case TYPE_INT:
                    dataMap.putInt(key, in.readInt());
                    break;
                case TYPE_BOOLEAN:
                    dataMap.putBoolean(key, in.readBoolean());
                    break;
                case TYPE_STRING:
                    dataMap.putString(key, new String(readBytes(in), StandardCharsets.UTF_8));
                    break;
                case TYPE_ASSET:
                    dataMap.putAsset(key, Asset.createFromBytes(readBytes(in)));
                    break;
                default:
                    throw new IOException("unknown type " + type);
            }
        }
        return dataMap;
    }

    private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0 || length > in.available()) {
            throw new IOException("bad length " + length);
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return bytes;
    }
}
