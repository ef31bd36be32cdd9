/*
 * Waits a limited time for a given `Process` to exit and returns its exit code. `waitForExitCode`
 * starts a `ProcessWatcher` thread, which reads and logs stdout to its end, then stderr, then
 * calls `waitFor` and stores the result in `exitCode`. The caller joins that thread for
 * `timeoutSeconds` and throws `TimeoutException` if no code has been stored by then. `setTimeout`
 * only takes effect if called before `waitForExitCode`. `waitForExitCode` can run only once per
 * instance, because a `Thread` cannot be started twice.
 */
package veldatia.sal.impl.ccos.system;

import com.selsarix.common.log.logger.ProxyLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeoutException;

public class ProcessExitWaiter {
    Process process;
    ProcessWatcher watcher;
    /**
     * Seconds; converted to milliseconds for `join`, so 5 gives `join(5000)`.
     */
    private int timeoutSeconds = 5;

    public ProcessExitWaiter(Process p) {
        this.process = p;
        this.watcher = new ProcessWatcher();
    }

    public void setTimeout(int secs) {
        this.timeoutSeconds = secs;
    }

    public int waitForExitCode() throws InterruptedException, TimeoutException {
        this.watcher.start();

        try {
            // `join(0)`, from a timeout of 0, waits with no limit, and a negative timeout makes
            // `join` throw `IllegalArgumentException`.
            this.watcher.join((long)(this.timeoutSeconds * 1000));
            // Null means the watcher has not finished, or its `waitFor` was interrupted, or
            // reading threw `IOException`; all of these surface as a timeout.
            if (this.watcher.exitCode == null) {
                throw new TimeoutException();
            } else {
                return this.watcher.exitCode;
            }
        } catch (InterruptedException e) {
            // Interrupts the watcher so a pending `waitFor` stops, then restores this thread's
            // interrupt flag before rethrowing.
            this.watcher.interrupt();
            Thread.currentThread().interrupt();
            throw e;
        }
    }

    // Drains stdout, then stderr, and records the process exit code.
    private class ProcessWatcher extends Thread {
        /**
         * Boxed so that null can mark "no exit code yet"; it is set only when `waitFor` returns.
         */
        private Integer exitCode;

        private ProcessWatcher() {
        }

        @Override
        public void run() {
            InputStream stdout = null;
            InputStreamReader reader_stdout = null;
            BufferedReader bStdOutReader = null;
            InputStream stderr = null;
            InputStreamReader reader_stderr = null;
            BufferedReader bStderrReader = null;
            try {
                stdout = ProcessExitWaiter.this.process.getInputStream();
                reader_stdout = new InputStreamReader(stdout);
                String line;
                // The loop body is empty; the update clause logs each stdout line at debug level
                // after it is read.
                for(bStdOutReader = new BufferedReader(reader_stdout); (line = bStdOutReader.readLine()) != null; ProxyLog.debug("SAL-Ccos-StreamGobbler", "STDOUT>" + line)) {

                }

                stderr = ProcessExitWaiter.this.process.getErrorStream();
                reader_stderr = new InputStreamReader(stderr);
                String errorLine;
                // Stderr is read only after stdout reaches end of stream, and each line is logged
                // as an error.
                for(bStderrReader = new BufferedReader(reader_stderr); (errorLine = bStderrReader.readLine()) != null; ProxyLog.error("SAL-Ccos-StreamGobbler", "STDERR>" + errorLine)) {

                }

                try {
                    // If this wait is interrupted, `exitCode` stays null and the caller reports a
                    // timeout.
                    this.exitCode = ProcessExitWaiter.this.process.waitFor();
                } catch (InterruptedException e) {
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Each stream and reader is closed in its own try, so one failed close does not
                // skip the rest.
                if (stdout != null) {
                    try {
                        stdout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (reader_stdout != null) {
                    try {
                        reader_stdout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (bStdOutReader != null) {
                    try {
                        bStdOutReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (stderr != null) {
                    try {
                        stderr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (reader_stderr != null) {
                    try {
                        reader_stderr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (bStderrReader != null) {
                    try {
                        bStderrReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
