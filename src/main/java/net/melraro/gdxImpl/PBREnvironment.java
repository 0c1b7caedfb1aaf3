/*
 * Plain holder with public fields for three cubemaps, a texture, a skybox and a scene manager; it
 * has no methods and sets no defaults.
 */
package net.melraro.gdxImpl;

import com.badlogic.gdx.graphics.Cubemap;
import com.badlogic.gdx.graphics.Texture;

import net.melraro.gltf.scene3d.scene.SceneManager;
import net.melraro.gltf.scene3d.scene.SceneSkybox;

public class PBREnvironment {
    public Cubemap environmentMap;
    public Cubemap specularMap;
    public Cubemap diffuseMap;
    public Texture brdfLUT;
    public SceneSkybox skybox;
    public SceneManager sceneManager;
}
