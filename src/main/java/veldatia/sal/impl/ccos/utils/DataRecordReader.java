/*
 * Reads a JSON-lines record file under the Android data directory and returns the records whose
 * CTM timestamp falls inside a millisecond range. queryStats first broadcasts an intent that asks
 * another component to write its pending records to that file, then sleeps briefly. It then calls
 * readStatsRecords, which parses each line through parseRecord and keeps only the in-range
 * records. The kept objects are turned into JSON strings and parsed again into a fastjson
 * JSONArray for the caller. One shared instance is created lazily by getInstance, and queryStats
 * always goes through it.
 */
package veldatia.sal.impl.ccos.utils;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.elraro.log.SssLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataRecordReader {
    /**
     * Created on the first getInstance call and reused after that; the check-then-create is not
     * synchronized.
     */
    private static DataRecordReader instance = null;
    /**
     * Action of the broadcast that asks the receiving side to dump its records into the file
     * before it is read.
     */
    private final String action = "com.android.sky.WriteDataTmpJsons";
    /**
     * Static but assigned in the constructor, so each new instance sets it again to the same
     * datarecord.txt path under Environment.getDataDirectory().
     */
    private static String dataFilePath;

    public DataRecordReader() {
        dataFilePath = Environment.getDataDirectory() + "/system/datarecord.txt";
    }

    public static DataRecordReader getInstance() {
        if (instance == null) {
            instance = new DataRecordReader();
        }
        return instance;
    }

    public void sendWriteBroadcast() {
        // The broadcast is skipped when SkyContext.context is null, but the pause below still
        // runs.
        Intent t = new Intent(action);
        if (SkyContext.context != null) {
            SkyContext.context.sendBroadcast(t);
        }
        //等待文件写入
        try {
            // The broadcast is asynchronous and nothing confirms the write, so this fixed 100 ms
            // pause is the only time the receiver gets to update the file before it is read.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取指定时间段使用情况
     * <p>
     * startTime 开始时间(millis)
     * endTime 截止时间(millis)
     *
     * @return 指定时间段内的对象状态信息
     */
    public JSONArray queryStats(long startTime, long endTime) {
        //更新文件中的内容
        DataRecordReader.getInstance().sendWriteBroadcast();

        // Example: three in-range records give an array of three strings and, after re-parsing, a
        // JSONArray of three objects; any string that fails to parse is logged and left out.
        JSONObject[] skyUsageStatsString = readStatsRecords(startTime, endTime);
        String[] s = null;
        if (skyUsageStatsString != null) {
            s = new String[skyUsageStatsString.length];
            for (int i = 0; i < skyUsageStatsString.length; i++) {
                s[i] = skyUsageStatsString[i].toJSONString();
            }
        } else {
            // With no records the caller gets an empty JSONArray rather than null.
            s = new String[0];
        }
        JSONArray jsonArray = new JSONArray();
        List<String> querySkyUsageStats = new ArrayList<>();
        if (s != null) {
            querySkyUsageStats = Arrays.asList(s);
        }
        if (querySkyUsageStats != null) {
            for (String str : querySkyUsageStats) {
                try {
                    JSONObject json = JSONObject.parseObject(str);
                    jsonArray.add(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            SssLogger.error("DataRecordInfo", "querySkyUsageStats null");
        }
        return jsonArray;
    }

    /**
     * Keeps a record only when its CTM string parses as a long within startTime..endTime, bounds
     * included; with a range of 1000..2000, CTM "1500" is kept and "2500" is dropped. A missing
     * file yields an empty array. A read error partway through returns the records collected
     * before it.
     */
    public JSONObject[] readStatsRecords(long startTime, long endTime) {

        List<JSONObject> statsRecords = new ArrayList<>();

        ProxyLog.debug("DataRecordInfo", "queryStats startTime:" + startTime + "  endTime:" + endTime + " " + Environment.getDataDirectory());
        try {
            File gestureUsageFile = new File(dataFilePath);
            // Anything that is not an existing regular file is logged, and the method returns an
            // empty array.
            if (gestureUsageFile.isFile() && gestureUsageFile.exists()) {
                // 逐行读取记录文件，每行是一条 JSON 记录
                InputStreamReader read = new InputStreamReader(new FileInputStream(gestureUsageFile), "UTF-8");
                try (BufferedReader bufReader = new BufferedReader(read)) {
                    String line = bufReader.readLine();
                    while (line != null) {
                        // parseRecord returns null for a line that fails to parse, so that line is
                        // skipped.
                        JSONObject jsonObject = parseRecord(line);
                        if (jsonObject != null) {

                            try {
                                String ctmTmp = jsonObject.getString("CTM");
                                // A record without CTM, or with an empty CTM, is skipped; the next
                                // line must be read before continue, or the loop would test the
                                // same line again forever.
                                if (TextUtils.isEmpty(ctmTmp)) {
                                    line = bufReader.readLine();
                                    continue;
                                }
                                // A non-numeric CTM throws NumberFormatException, and the catch
                                // below drops just that record.
                                long ctm = Long.parseLong(ctmTmp);
                                ProxyLog.debug("DataRecordInfo", "ctmTmp:" + ctm);
                                if (ctm >= startTime && ctm <= endTime) {
                                    statsRecords.add(jsonObject);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        line = bufReader.readLine();
                    }
                }
            } else {
                ProxyLog.debug("DataRecordInfo", "Cannot find the file specified!");
            }
        } catch (UnsupportedEncodingException | FileNotFoundException e) {

            ProxyLog.debug("DataRecordInfo", "Cannot find the file specified!");
            e.printStackTrace();
        } catch (IOException e) {
            ProxyLog.debug("DataRecordInfo", "Error reading file content!");
            e.printStackTrace();
        } catch (Exception e) {
            ProxyLog.debug("DataRecordInfo", "Error reading file content!");
            e.printStackTrace();
        }

        if (statsRecords != null) {
            // Copies the collected records into an array of exactly their count.
            return statsRecords.toArray(new JSONObject[statsRecords.size()]);
        } else {
            return null;
        }

    }

    /**
     * Parses one line; any parse exception is printed and the method returns null. The raw line
     * and its result are logged either way.
     */
    private JSONObject parseRecord(String txtStr) {
        JSONObject skyUsageStats = null;
        try {
            skyUsageStats = JSONObject.parseObject(txtStr);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ProxyLog.debug("DataRecordInfo", "getJSONObjectFromStr txtStr" + txtStr + "  json:" + skyUsageStats);
        return skyUsageStats;
    }
}
