/*
 * Picks out BLE scan results whose advertised name exactly matches an entry in the comma-separated
 * PATCH_NAME_LIST, then decodes their manufacturer-specific data into a ChScanResult. Byte 0 gives
 * the type, byte 1 the version, bytes 2 to 5 a little-endian id, and byte 6 a subtype once the
 * version is at least 7. A null result means the name is not listed, the data is missing, or the
 * type byte is unknown.
 */
package com.melnovio.cherosdk.tool;

import android.content.Context;
import android.text.TextUtils;

import com.melnovio.cherosdk.bluetooth.ChScanResult;
import com.melnovio.cherosdk.bluetooth.scan.ScanResult;
import com.melnovio.cherosdk.constants.ChConstants;

public class CrPatchUtils {

    public static final String[] validPatchNames = ChConstants.PATCH_NAME_LIST.split(",");

    /**
     * Reads the first four bytes as an unsigned little-endian value; {0x01,0x02,0x03,0x04} gives
     * 0x04030201 = 67,305,985. The result ranges from 0 to 2^32-1.
     */
    public static final long byte2Long(byte[] b){
        return ((long) (b[3] & 0xFF) << 24)
                + ((long) (b[2] & 0xFF) << 16)
                + ((long) (b[1] & 0xFF) << 8)
                + (b[0] & 0xFF);
    }

    public static ChScanResult createPatchData(Context context, ScanResult scanResult){
        ChScanResult patchBase = null;
        String scanName = scanResult.getName();
        if(TextUtils.isEmpty(scanName))
            return null;
        boolean isValidName = false;
        // The match is exact and case-sensitive.
        for (String validName : validPatchNames){
            if(scanName.equals(validName))
                isValidName = true;
        }
        if(isValidName){
            patchBase = createPatchDataFromRecord(scanResult);
        }
        // Address, device, RSSI and name come from the scan itself, not from the payload.
        if(patchBase != null){
            patchBase.mac = scanResult.getAddress();
            patchBase.device = scanResult.getDevice();
            patchBase.rssi = scanResult.getRssi();
            patchBase.name = scanResult.getName();
        }
        return patchBase;
    }

    public static ChScanResult createPatchDataFromRecord(ScanResult scanResult){
        ChScanResult patchBase = new ChScanResult();
        byte[] manufacturerData = scanResult.getRecord().getManufacturerSpecificData(ChConstants.MANUFACTURERID);
        if(manufacturerData == null)
            return null;
        int version = parseVerson(manufacturerData);
        // A negative version occurs only when the data is shorter than 2 bytes.
        if(version<0)
            return null;
        patchBase.version = version;
        int type = parseType(manufacturerData, version);
        if(type == -1)
            return null;
        patchBase.type = type;
        int subType = parseSubType(manufacturerData, version);
        patchBase.subType = subType;
        long cid = parsePatchId(manufacturerData);
        // Data shorter than 6 bytes gives the pid "-1".
        patchBase.pid = String.valueOf(cid);
        return patchBase;
    }

    public static long parsePatchId(byte[] adv_raw){
        if(adv_raw.length<6){
            return -1;
        }

        byte[] cidAdv = new byte[4];
        System.arraycopy(adv_raw,2,cidAdv,0,4);
        return byte2Long(cidAdv);
    }

    public static int parseType(byte[] adv_raw,int version){
        int type = -1;
        if(adv_raw == null || adv_raw.length < 1){
            return type;
        }
        byte[] typeAdv = new byte[1];
        System.arraycopy(adv_raw,0,typeAdv,0,1);
        int byteTmpType = typeAdv[0] & 0xff;
        switch (byteTmpType){
            case 0x01:
                type = 1;
                break;
            case 0x02:
                // Byte 0 of 0x02 gives type 2 only when the version is at least 7 and byte 6 is
                // 0x04; any other case gives 0.
                if(version>=7 && adv_raw.length>=7){
                    if(adv_raw[6] == 0x04){
                        type =2;
                    }else{
                        type =0;
                    }
                }else {
                    type =0;
                }
                break;
            default:
                type = -1;
                break;
        }
        return type;
    }

    public static int parseSubType(byte[] adv_raw, int version){
        int type = 0;
        if(adv_raw == null || adv_raw.length < 1){
            return -1;
        }
        byte[] typeAdv = new byte[1];
        System.arraycopy(adv_raw,0,typeAdv,0,1);
        int byteTmpType = typeAdv[0] & 0xff;
        switch (byteTmpType){

            case 0x01:
                type = 0;
                break;
            case 0x02:
                // For version 7 and up the subtype is the unsigned byte 6 (0x04 gives 4, matching
                // type 2); older 0x02 payloads always give 3.
                if(version>=7 && adv_raw.length>=7){
                    type = adv_raw[6] & 0xff;
                }else {
                    type = 3;
                }
                break;

            default:
                type = -1;
                break;
        }
        return type;
    }

    public static int parseVerson(byte[] adv_raw){
        if(adv_raw == null || adv_raw.length < 2){
            return -1;
        }
        byte[] versionAdv = new byte[1];
        System.arraycopy(adv_raw,1,versionAdv,0,1);
        // Masked to unsigned, so versions range from 0 to 255.
        return versionAdv[0] & 0xff;
    }
}
