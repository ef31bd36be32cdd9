/*
 * Runs one of a fixed set of shell commands through Runtime.exec and waits for it within a
 * per-command time limit. execCmd builds the command line and hands the process to StreamGobbler.
 * Its Worker thread logs stdout and then stderr line by line, then waits for the exit code.
 * StreamGobbler.start bounds that wait, stops the read loops through a flag and throws a timeout
 * when no exit code was recorded; execCmd turns any such failure into -1.
 */
package com.selsarix.toolkit.Android;

import com.selsarix.toolkit.utils.CTLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class CmdFunction {


    public static int execCmd(LINUX_CMD cmd, String param) {
        String strCmd = null;
        // Seconds allowed before the command counts as timed out; pm install gets 200 and every
        // other command gets 5.
        int delay = 5; //unit:second
        switch (cmd) {
            case LINUX_CMD_CHMOD:
                delay = 5;
                strCmd = "chmod";
                break;

            case LINUX_CMD_PING:
                delay = 5;
                strCmd = "ping";
                break;

            case LINUX_CMD_PM_CLEAR:
                delay = 5;
                strCmd = "pm clear";
                break;

            case LINUX_CMD_PM_INSTALL:
                delay = 200;
                strCmd = "pm install";
                break;

            case LINUX_CMD_PM_UNINSTALL:
                delay = 5;
                strCmd = "pm uninstall";
                break;

            default:
                return -1;
        }

        if (param != null && !param.equals("")) {
            // The parameter follows after one space; for example, LINUX_CMD_PM_CLEAR with package
            // p gives "pm clear p". Runtime.exec(String) then splits the whole line on whitespace,
            // so quotes inside param are not treated as grouping.
            strCmd += " " + param;
        }

        CTLog.i("execCmd: " + strCmd + " and the delay time is " + delay);
        int suc = -1;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(strCmd);
            StreamGobbler streamGobbler = new StreamGobbler(process);
            streamGobbler.setDelaySecond(delay);
            suc = streamGobbler.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The process exit code, or -1 when exec fails or StreamGobbler throws; both the
        // TimeoutException and a rethrown InterruptedException are caught above.
        return suc;
    }

    public enum LINUX_CMD {
        LINUX_CMD_CHMOD,
        LINUX_CMD_PING,
        //TODO add some cmd
        LINUX_CMD_PM_INSTALL,
        LINUX_CMD_PM_CLEAR,
        LINUX_CMD_PM_UNINSTALL;
    }

    private static class StreamGobbler {
        public static final String STDTYPE = "STDOUT";
        public static final String ERRTYPE = "STDERR";

        Process mProcess;
        Worker processThread;
        private int mDelay = 5; ///default delay 5 second

        public StreamGobbler(Process process) {
            mProcess = process;
            processThread = new Worker();
        }

        public void setDelaySecond(int delaySecond) {
            mDelay = delaySecond;
        }

        public int start() {
            try {
                processThread.start();
                // Waits at most mDelay seconds (5000 ms for the default), then clears the flag and
                // allows one more second before interrupting the worker.
                processThread.join(mDelay * 1000);
                processThread.setPlayIng(false);
                TimeUnit.SECONDS.sleep(1);
                processThread.interrupt();

                // exit is set only if the worker finished both streams and waitFor returned while
                // the flag was still true.
                if (processThread.exit == null) {
                    throw new TimeoutException();
                }

                return processThread.exit;

            } catch (InterruptedException e) {
                // Restores the interrupt status before rethrowing, so code further up the stack
                // can still see it.
                Thread.currentThread().interrupt();
                throw sneakyThrow(e);
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        // rethrows any throwable without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private class Worker extends Thread {
            private Integer exit;
            /**
             * Cleared by start after the time limit. The read loops check it only between lines,
             * so a blocked readLine keeps waiting until output arrives or the stream closes.
             */
            private boolean isPlayIng = true;

            public void setPlayIng(boolean isPlayIng) {
                this.isPlayIng = isPlayIng;
            }

            public void run() {
                try {
                    InputStream in = mProcess.getInputStream();
                    InputStreamReader isr = new InputStreamReader(in);
                    BufferedReader buffInReader = new BufferedReader(isr);

                    String line = "";
                    // stdout is read to its end before stderr is touched.
                    while (isPlayIng && (line = buffInReader.readLine()) != null) {
                        CTLog.w(STDTYPE + ">" + line);
                    }

                    in = mProcess.getErrorStream();
                    isr = new InputStreamReader(in);
                    BufferedReader buffErrReader = new BufferedReader(isr);
                    line = "";
                    while (isPlayIng && (line = buffErrReader.readLine()) != null) {
                        CTLog.w(ERRTYPE + ">" + line);
                    }

                    if (isPlayIng) {
                        try {
                            exit = mProcess.waitFor();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                CTLog.i("worker run finish ");
            }
        }


    }

}
