package com.elnoro.fansgroup

/** The confirm dialog's pay button: lights the member's nameplate for the light fee. */
class LightOnCallback(private val fragment: FansGroupFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.lightOn(fragment.anchorUid)
    }
}
