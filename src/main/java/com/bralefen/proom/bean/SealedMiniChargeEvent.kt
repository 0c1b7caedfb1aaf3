/*
 * Closed event hierarchy whose only case is the object UpdateGiftPanelWallect.
 */
package com.bralefen.proom.bean

sealed
class SealedMiniChargeEvent {
	object UpdateGiftPanelWallect:SealedMiniChargeEvent()
}
