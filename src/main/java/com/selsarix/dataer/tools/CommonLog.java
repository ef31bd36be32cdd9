package com.selsarix.dataer.tools;

import com.selsarix.toolkit.utils.CTLog;

/**
 * The tagged log that LogFactory hands out: the toolkit's CTLog (its tag is set through setTag).
 */
public class CommonLog extends CTLog {
}
