package com.qihoo.antispam.device;

/**
 * Collector base.
 *
 * <p>Base class for collectors.</p>
 */

public class CollectorBase {
}
