/*
 * Splits a byte array into tag-length-value records keyed by the hex string of each tag byte. Each
 * record is one length byte, one tag byte and length-minus-one value bytes. parseRecords walks
 * these records in order, and getValue reparses the whole array on every call to pick one tag.
 */
package com.ixdevia.ble.tlv;

import com.ixdevia.fitband.hex.HexUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class TlvParser {

    /**
     * Returns null when the tag is absent, when data is null, or when parsing stopped before
     * reaching that record.
     */
    public static byte[] getValue(byte[] data, String tag){
        Map<String,byte[]> map = parseRecords(data);
        return map.get(tag);
    }

    /**
     * Example: bytes 03 0A 11 22 give len 3, tag 0A and value 11 22, and index ends at 4. A later
     * record with the same tag overwrites the earlier one.
     */
    public static Map<String,byte[]> parseRecords(byte[] data){
        Map<String,byte[]> map = new HashMap<String,byte[]>();
        if(data != null){
            int index = 0;
            while(index < data.length){
                int len = data[index] & 0xFF;
                // Masking keeps len in 0..255, so this only fires on a zero length byte, and any
                // records after it are ignored.
                if (len <= 0){
                    return map;
                }
                // Stops on a truncated record instead of throwing: the tag byte and all len-1
                // value bytes must fit inside the array.
                if (index + 1 >= data.length || index + 1 + len > data.length){
                    return map;
                }
                System.out.print(len + "\t");

                index++;
                String tag = HexUtils.bytesToHex(new byte[]{data[index]});
                System.out.print(tag + "\t");

                index++;//value start
                // The value spans len-1 bytes because len counts the tag byte, so len 1 yields an
                // empty value.
                byte[] value = Arrays.copyOfRange(data, index, index + len - 1);
                map.put(tag,value);
                index = index + len - 1; //length includes the 1 byte tag
            }
        }
        return map;
    }
}
