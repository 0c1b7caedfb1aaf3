/*
 * Holds a scene's name, debug flag, description and list of scene items, and converts whole
 * instances to and from JSON through MTJSONUtils. Neither conversion throws: a failure is printed
 * and logged, and null is returned.
 */
package net.melraro.gdxImpl;

import com.welsatix.base.MTJSONUtils;
import com.welsatix.ogre.edit.EDSceneItemInfo;
import com.welsatix.utils.MTUtils;
import com.nativecore.utils.LogDebug;

import java.util.ArrayList;
import java.util.List;

public class GXSceneManagerInfo {
	public static class MTPosition{
	}
	public static class MTColor{
	}

	/**
	 * Gives every field a non-null default, so a newly built instance has empty strings and an
	 * empty, modifiable item list.
	 */
	public GXSceneManagerInfo(){
		sceneName = "";
		debugEnabled = false;
		sceneDescription = "";
		sceneItems = new ArrayList<EDSceneItemInfo>();
	}

	public static GXSceneManagerInfo fromJson(String jsonString){
		boolean isValid = MTUtils.isValidString(jsonString);
		// Returns null without parsing when MTUtils rejects the input; a parse exception also
		// yields null, so callers cannot tell the two cases apart.
		if (!isValid) {
			return null;
		}

		GXSceneManagerInfo gameInfo = null;
		try {
			gameInfo = MTJSONUtils.fromJson(jsonString, GXSceneManagerInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			LogDebug.e("GXSceneManagerInfo","deserialGameInfo failed");
		}

		return gameInfo;
	}

	public static String toJson(GXSceneManagerInfo sceneManagerInfo){
		String jsonString = null;
		try {
			jsonString = MTJSONUtils.toJson(sceneManagerInfo);
		} catch (Exception e) {
			e.printStackTrace();
			LogDebug.e("GXSceneManagerInfo","serialGameInfo failed");
		}

		return jsonString;
	}

	public  String	sceneName;
	public  boolean	debugEnabled;
	public	String  sceneDescription;
	public List<EDSceneItemInfo> sceneItems;
}
