/*
 * Runs a shell command and packs its exit code and, on request, its standard output and error text
 * into a CommandResult. The array form passes its first string to "sh -c", and the single-string
 * form wraps its command into such an array. When output is requested, both streams are read to
 * the end before the exit code is taken; otherwise the exit code is read right after starting the
 * process.
 */
package com.selsarix.appissuesdk.downloader.appcore.installer;

import com.selsarix.common.log.logger.ProxyLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CommandRunner {
    public static class CommandResult {
        public int exitCode;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int exitCode, String successMsg, String errorMsg) {
            this.exitCode = exitCode;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }

    public static CommandResult execute(String command, boolean isRoot, boolean isNeedResultMsg) {
        return execute(new String[]{command}, isRoot, isNeedResultMsg);
    }

    public static CommandResult execute(String[] cmmands, boolean isRoot, boolean isNeedResultMsg) {
        // Remains -1 when there is no command, the process could not start, or it had not exited
        // when checked.
        int result = -1;
        // A null or empty array yields exit code -1 with both messages null, and no process is
        // started.
        if (cmmands == null || cmmands.length == 0) {
            return new CommandResult(result, null, null);
        }
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        try {
            // The command goes through "sh -c", so the shell reads its quoting.
            process = Runtime.getRuntime().exec(new String[]{"sh", "-c", cmmands[0]});
            // 获取运行结果
            if (isNeedResultMsg) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
                errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                String s;
                // Lines are joined with no separator, so output "a\nb" becomes "ab".
                while ((s = successResult.readLine()) != null) {
                    successMsg.append(s);
                }
                ProxyLog.debug("excute", "successMsg:" + successMsg);
                // Standard error is read only after standard output reaches its end.
                while ((s = errorResult.readLine()) != null) {
                    errorMsg.append(s);
                }
                ProxyLog.debug("excute", "errorMsg:" + errorMsg);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (process != null) {
                try {
                    // 捕获ExitValue
                    result = process.exitValue();
                } catch (IllegalThreadStateException e) {
                    process.destroy();
                }

            }
        }
        // Both message fields are null unless isNeedResultMsg was true.
        return new CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null : errorMsg.toString());
    }


}
