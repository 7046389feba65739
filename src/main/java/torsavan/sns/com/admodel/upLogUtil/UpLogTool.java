package torsavan.sns.com.admodel.upLogUtil;

import torsavan.sns.com.admodel.MLog;

/**
 * 事件日志: no server address is named anywhere, so the event is only written to the log.
 */
public class UpLogTool {

    /**
     * Writes "type: msg" to the log under the tag UpLogTool.
     */
    public static void upLog(String type, String msg) {
        MLog.i("UpLogTool", type + ": " + msg);
    }
}
