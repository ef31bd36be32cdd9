package com.selsarix.logcc.api;

import com.dianping.logan.SendLogCallback;

public interface LogccListener extends SendLogCallback{ }
