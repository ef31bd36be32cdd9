package com.selsarix.appissuesdk.downloader.appcore.installer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The installers' pm command line: a quoted path reaches the command as one plain argument. */
@RunWith(RobolectricTestRunner.class)
public class CommandRunnerTest {

    @Test
    public void aQuotedPathReachesTheCommandWithoutItsQuotes() {
        assertEquals("/data/app dir/a.apk", CommandRunner.execute("echo '/data/app dir/a.apk'", true, true).successMsg);
    }
}
