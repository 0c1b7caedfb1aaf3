/*
 * Holds the numeric codes of three payment methods and a process-wide current choice read by the
 * two checks. The choice starts at -1, which matches no code, so both checks return false until it
 * is set.
 */
package com.bralefen.detail.gift;

import com.bralefen.manager.PreferenceManagerLite;

public class PaymentMethod {
	
	public static final int PAYMENT_BRALEFEN_DOU = 517;
	public static final int PAYMENT_PROOM_MISS_DOU = 805;
	public static final int PAYMENT_BRALEFEN_VOUCHER = 804;

	private static final String PREVIOUS_PAYMENT_METHOD = "previous_payment_method";
	private static final String PREVIOUS_PAYMENT_METHOD_IN_PROOM = "previous_payment_method_in_proom";
	
	private static int sCurrentPaymentMethod = -1;
	private static boolean sCanShowPaymentMethodChangedIcon = true;
	
	/**
	 * Resets only the stored preference; the in-memory current choice is left untouched.
	 */
	public static void clearPaymentState() {
		PreferenceManagerLite.setInt(PREVIOUS_PAYMENT_METHOD, -1);
	}
	
	public static boolean isVoucherRightNow() {
		return sCurrentPaymentMethod == PAYMENT_BRALEFEN_VOUCHER;
	}
	
	public static boolean isProomMissDouRightNow() {
		return sCurrentPaymentMethod == PAYMENT_PROOM_MISS_DOU;
	}
}
