package com.zenvobex.epma.water.app;

import com.zenvobex.mobile.common.app.CommonConfiguration;

/**
 * Adds nothing to CommonConfiguration; every member it offers is inherited.
 */
public class Configuration extends CommonConfiguration {
}
