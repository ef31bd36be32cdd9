package com.selsarix.logcc.api;

import com.dianping.logan.j;

public interface LogccListener extends j{ }
