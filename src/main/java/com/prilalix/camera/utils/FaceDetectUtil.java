/*
 * Classifies head pose for a numbered face-capture step and returns a FaceState. Step 0 wants a
 * frontal face, steps 1–2 a sideways turn, step 3 positive pitch and step 4 negative pitch; every
 * step needs roll strictly between -20 and 20.
 */
package com.prilalix.camera.utils;

public class FaceDetectUtil {

	/**
	 * All bounds are exclusive, so a value on a bound falls to the final else. For example, yaw
	 * exactly 10 at count 1 matches none of OK, large or small and returns ANGLE_IS_LARGE. Only
	 * ANGLE_IS_OK, ANGLE_IS_SMALL and ANGLE_IS_LARGE are returned here.
	 */
	public static FaceState getFaceAngelState(double yawAngle, double pitchAngle, double rollAngle, int count) {
		LogUtil.i("FaceDetectUtil", "id :" + count + " , yawAngle : " + yawAngle + " , pitchAngle :" + pitchAngle + " , yawAngle :" + yawAngle);
		FaceState faceState ;
		if (rollAngle > -20 && rollAngle < 20) {
			if(count == 0){
				if(yawAngle > -20 && yawAngle < 20 && pitchAngle > -20 && pitchAngle < 20){
					faceState = FaceState.ANGLE_IS_OK;
					LogUtil.i("FaceDetectUtil", "正脸");
				}else{
					faceState = FaceState.ANGLE_IS_LARGE;
				}
			}else if(count == 1 || count == 2){
				if(((yawAngle > -45 && yawAngle < -10) || (yawAngle > 10 && yawAngle < 45)) && pitchAngle > -20 && pitchAngle < 20){
					faceState = FaceState.ANGLE_IS_OK;
					LogUtil.i("FaceDetectUtil", "侧脸适合");
				}else if(yawAngle < -45 || yawAngle > 45 || pitchAngle < -20 || pitchAngle > 20){
					faceState = FaceState.ANGLE_IS_LARGE;
				}else if(yawAngle > -10 && yawAngle < 10){
					faceState = FaceState.ANGLE_IS_SMALL;
				}else{
					faceState = FaceState.ANGLE_IS_LARGE;
				}
			}else if(count == 3){
				if(yawAngle > -20 && yawAngle < 20 && pitchAngle > 10 && pitchAngle < 30){
					faceState = FaceState.ANGLE_IS_OK;
					LogUtil.i("FaceDetectUtil", "低头");
				}else if( pitchAngle > 30 || yawAngle < -20 || yawAngle > 20){
					faceState = FaceState.ANGLE_IS_LARGE;
				}else if(pitchAngle < 10){
					faceState = FaceState.ANGLE_IS_SMALL;
				}else{
					faceState = FaceState.ANGLE_IS_LARGE;
				}
			}else if(count == 4){
				if(yawAngle > -20 && yawAngle < 20 && pitchAngle > -30 && pitchAngle < -10){
					faceState = FaceState.ANGLE_IS_OK;
					LogUtil.i("FaceDetectUtil", "抬头");
				}else if( pitchAngle < -30 || yawAngle < -20 || yawAngle > 20){
					faceState = FaceState.ANGLE_IS_LARGE;
				}else if(pitchAngle > -10){
					faceState = FaceState.ANGLE_IS_SMALL;
				}else{
					faceState = FaceState.ANGLE_IS_LARGE;
				}
			}else{
				faceState = FaceState.ANGLE_IS_LARGE;
			}
		} else {
			faceState = FaceState.ANGLE_IS_LARGE;
		}
		return faceState;

	}

	public enum FaceState {
		ANGLE_IS_LARGE, ANGLE_IS_SMALL, ANGLE_IS_OK, ANGLE_DETECT_ERR,
		FACE_UPLOAD_ERR, FACE_UPLOAD_SUC
	}

}
