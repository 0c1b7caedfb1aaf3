package com.badlogic.gdx.graphics.g3d.utils;

import com.badlogic.gdx.math.Vector3;

public class CameraInputControllerEx extends CameraInputController {
	public static interface InputControllerCb {
	}
	
	/**
	 * tmpRight and tmpUp have no initializer in this class; they must be assigned before K runs,
	 * or K throws NullPointerException.
	 */
	public Vector3 tmpRight;
	public Vector3 tmpUp;
	
	@Override
	public boolean K (float deltaX, float deltaY, int button) {
		if (button == 0) {
			// rotate around the target on a horizontal axis and the vertical axis
			tmpRight.t(Y.b);
			tmpRight.b(Y.c);
			tmpRight.b = 0.0F;
			Y.b(H, tmpRight.n(), deltaY * z);
			Y.b(H, Vector3.e, deltaX * -z);
		} else if (button == A) {
			// pan sideways and up/down
			tmpRight.t(Y.b);
			tmpRight.b(Y.c);
			Vector3 right = tmpRight.n();
			right.r(-deltaX * B);
			Y.a.a(right);
			tmpUp.t(Y.c);
			tmpUp.r(-deltaY * B);
			Y.a.a(tmpUp);
			if (I) {
				H.a(tmpRight);
				H.a(tmpUp);
			}
		} else if (button == C) {
			// move along the view direction
			tmpRight.t(Y.b);
			tmpRight.r(deltaY * B);
			Y.a.a(tmpRight);
			if (J) {
				H.a(tmpRight);
			}
		}
		if (G) Y.c();
		// Every button value is reported as handled, including ones that match no branch.
		return true;
	}
}
