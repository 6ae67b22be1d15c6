package com.daltedex.module_idiomhero.utils;

import com.daltedex.dialer.base.baseutil.DimentionUtil;

/**
 * dp2px of the base layer's DimentionUtil under the name the dialogs call.
 */
public class DensityUtil extends DimentionUtil {
}
