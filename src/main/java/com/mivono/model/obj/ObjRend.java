/*
 * Turns a Wavefront OBJ file into renderable pieces. Load parses the file into the shared Build.
 * upload then groups its faces into runs by material, splits quads into triangles, fills in
 * missing normals, packs each run into an indexed VertexArray, loads the material's diffuse
 * texture and adds a Spirit to the Scene, which draw renders. Load must succeed before upload, and
 * upload must run before draw has anything to show.
 */
package com.mivono.model.obj;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mivono.render.Scene;
import com.mivono.render.Spirit;
import com.nativecore.utils.LogDebug;
import com.owens.oobjloader.builder.Build;
import com.owens.oobjloader.builder.Face;
import com.owens.oobjloader.builder.FaceVertex;
import com.owens.oobjloader.builder.Material;
import com.owens.oobjloader.parser.Parse;
import com.alberen.utils.ShaderUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class ObjRend {
    private final static String TAG = "ObjRend";

    /**
     * Filled by Load and read by upload and getMaterialID; getMaterialID uses its objFilename to
     * find texture files.
     */
    private Build		builder;
    /**
     * Collects one Spirit per uploaded face run; draw renders it.
     */
    private Scene		m_scene;

    /**
     * Returns a texture id built from the material's diffuse map, or -1 if decoding or any
     * ShaderUtils step fails. A null material, or one without mapKdFilename, falls back to a fixed
     * white image.
     */
    private int getMaterialID( Material material )
    {
        int t_matId = -1;
        boolean validTex = false;
        String fullTexFilePath = "";
        Bitmap texBmp = null;

        if ( material != null )
        {
            if ( material.mapKdFilename != null )
                validTex = true;
        }

        if ( validTex == false )
        {
            // unknown, just give white solid color
            fullTexFilePath = "/storage/emulated/0/worksdir/obj/glass/white.png";
        }
        else
        {
            File theObjFile = new File( builder.objFilename );
            // The texture file name is resolved against the directory holding the OBJ file: for an
            // OBJ at models/car.obj and map tex/body.png, this gives models/tex/body.png as an
            // absolute path.
            File theTexturePng = new File( theObjFile.getParent(), material.mapKdFilename );

            fullTexFilePath = theTexturePng.getAbsolutePath( );
        }

        // decodeFile returns null for a missing or unreadable file, which leaves the result at -1.
        texBmp = BitmapFactory.decodeFile( fullTexFilePath, null );
        if ( texBmp != null )
        {
            int t_gen[] = new int[1];

            t_matId = ShaderUtils.s_genTexId( 1, t_gen );
            if ( t_matId >= 0 )
            {
                if ( ShaderUtils.s_setTexParam( 1 ) < 0 )
                {
                    t_matId = -1;
                }
                else
                {
                    if ( ShaderUtils.s_texImage2D( 1, t_matId, texBmp ) < 0 )
                    {
                        t_matId = -1;
                    }
                    else
                    {
                        // The bitmap is recycled only after its pixels have been handed to the
                        // texture.
                        texBmp.recycle( );
                    }
                }
            }
        }

        return t_matId;
    }

    //Since we only have access to our mesh's unassembled parts, we reassemble them into lists of faces for each material.
    private static ArrayList<ArrayList<Face>> createFaceListsByMaterial(Build builder) {
        // Splits the face list into runs of consecutive faces that share the same Material
        // reference. Order matters: faces with materials A, A, B, A give three lists (A×2, B×1,
        // A×1), not two. The comparison is by reference, so two equal but distinct Material
        // objects still start a new run.
        ArrayList<ArrayList<Face>> faceLists = new ArrayList<>();
        Material currentMaterial = null;
        ArrayList<Face> currentFaceList = new ArrayList<>();

        for (Face tri : builder.faces) {
            if (tri.material != currentMaterial) {
                if (!currentFaceList.isEmpty()) {
                    LogDebug.i(TAG, "Adding list of " + currentFaceList.size() + " triangle faces with material " + currentMaterial + "  to our list of lists of faces.");
                    faceLists.add(currentFaceList);
                }
                LogDebug.i(TAG, "Creating new list of faces for material " + tri.material );
                currentMaterial = tri.material;
                currentFaceList = new ArrayList<>();
            }
            currentFaceList.add(tri);
        }
        // The last run is never followed by a material change, so it has to be flushed after the
        // loop.
        if (!currentFaceList.isEmpty()) {
            LogDebug.i(TAG, "Adding list of " + currentFaceList.size() + " triangle faces with material " + currentMaterial + "  to our list of lists of faces.");
            faceLists.add(currentFaceList);
        }
        return faceLists;
    }

    /**
     * Returns a new list holding triangles as they are and each quad as two triangles; faces with
     * more than four vertices are left out, so the result can be empty.
     */
    private static ArrayList<Face> splitQuads(ArrayList<Face> polyFaces) {
        ArrayList<Face> triangleFaces = new ArrayList<Face>();
        int nTris = 0;
        int nQuads = 0;
        int nNgons = 0;
        for (Face face : polyFaces) {
            if (face.vertices.size() == 3) {
                nTris++;
                //Unchanged.
                triangleFaces.add(face);
            } else if (face.vertices.size() == 4) {
                nQuads++;
                //Convert to two triangles.

                //Vertices 0123 are split into 0 1 2  and 0 2 3
                FaceVertex[] fv = new FaceVertex[4];
                for (int i = 0; i < 4; i++) {
                    fv[i] = face.vertices.get(i);
                }

                // Both halves keep the quad's vertex order, so their winding matches the original
                // face; both share vertices 0 and 2 as the diagonal.
                Face tri1 = new Face();
                tri1.map = face.map;
                tri1.material = face.material;
                tri1.add(fv[0]);
                tri1.add(fv[1]);
                tri1.add(fv[2]);
                triangleFaces.add(tri1);

                Face tri2 = new Face();
                tri2.map = face.map;
                tri2.material = face.material;
                tri2.add(fv[0]);
                tri2.add(fv[2]);
                tri2.add(fv[3]);
                triangleFaces.add(tri2);
            } else {
                nNgons++;
                //N-gons with more than 4 vertices are dropped.
            }
        }

        //Count the triangles whose vertices all have normals, and those whose vertices all have texture coords, for logging.
        int nTrisWithNormals = 0;
        int nTrisWithTexCoords = 0;
        // Only the first three vertices are read, which holds because every face in this list has
        // exactly three.
        for (Face face : triangleFaces) {
            if (face.vertices.get(0).n != null && face.vertices.get(1).n != null && face.vertices.get(2).n != null) {
                nTrisWithNormals++;
            }
            if (face.vertices.get(0).t != null && face.vertices.get(1).t != null && face.vertices.get(2).t != null) {
                nTrisWithTexCoords++;
            }
        }
        LogDebug.i(TAG, "Building VBO, originally " + polyFaces.size() + " faces, of which " +
                "originally " + nTris + " triangles, " + nQuads + " quads,  and  " + nNgons + " n-polygons with more than 4 vertices that were dropped.");
        LogDebug.i(TAG, "Triangle list has " + triangleFaces.size() + " rendered triangles of which " + nTrisWithNormals +
                " have normals for all vertices and " + nTrisWithTexCoords + " have texture coords for all vertices.");
        return triangleFaces;
    }

    /**
     * Replaces the vertices of faces whose first vertex has no normal with copies that carry the
     * face normal, giving flat shading. The copies are new FaceVertex objects, so a vertex shared
     * with another face is not changed for that face.
     */
    private static void calcMissingVertexNormals(ArrayList<Face> facesMaybeWithoutNormals) {
        for (Face face : facesMaybeWithoutNormals) {
            // The face normal is computed for every face, even one that already has vertex
            // normals, because it is needed before the loop below can use it.
            face.calculateTriangleNormal();
            //If the first vertex is missing a normal , assume ALL vertices are missing the normal.
            boolean missingNormals = face.vertices.get(0).n == null;
            for (int iV = 0; iV < face.vertices.size(); iV++) {
                FaceVertex faceVertex = face.vertices.get(iV);
                if (missingNormals) {
                    FaceVertex replacement = new FaceVertex();
                    replacement.v = faceVertex.v;
                    replacement.t = faceVertex.t;
                    replacement.n = face.faceNormal;
                    //Replace the vertex at the same index, using the face normal.
                    face.vertices.set(iV, replacement);
                }
            }
        }
    }

    public ObjRend()
    {
        builder = null;

        builder = new Build( );
        m_scene = new Scene( );
    }

    /**
     * Parses objFile into the builder and returns 0, or -1 after logging if the file is missing or
     * cannot be read.
     */
    public int Load( String objFile )
    {
        int	t_result = -1;

        try
        {
            new Parse( builder, objFile );
            t_result = 0;
        }
        catch( FileNotFoundException exception )
        {
            LogDebug.e( TAG, "Exception loading object!  e=" + exception );
            exception.printStackTrace();
        }
        catch( IOException exception )
        {
            LogDebug.e( TAG, "Exception loading object!  e=" + exception );
            exception.printStackTrace();
        }

        return t_result;
    }

    /**
     * Returns the last BuildArray result: 0 when every run with triangles was uploaded, or a
     * negative value when one failed, in which case the loop stops and Spirits already added stay
     * in the scene. With no faces at all it returns 0 and adds nothing.
     */
    public int upload( )
    {
        int	t_result = 0;

        //Since we only have access to our mesh's unassembled parts, we reassemble them into lists of faces for each material.
        ArrayList<ArrayList<Face>> facesSeparatedByMaterial = createFaceListsByMaterial(builder);

        //Each separate list of triangle faces gets its own VBO.
        for (ArrayList<Face> faces : facesSeparatedByMaterial) {
            // createFaceListsByMaterial only adds non-empty lists, so this branch is a guard.
            if (faces.isEmpty( )) {
                LogDebug.i( TAG, "ERROR: got an empty face list.  That shouldn't be possible.");
                continue;
            }

            ArrayList<Face> triangles = splitQuads(faces);

            LogDebug.i( TAG, "Calculating any missing vertex normals.");
            calcMissingVertexNormals(triangles);

            LogDebug.i( TAG, "Ready to build VBO of " + triangles.size() + " triangles");
            // A run made only of faces with more than four vertices ends up with no triangles and
            // is skipped.
            if (triangles.size() <= 0) {
                continue;
            }

            // Space to store vertexdatas and indexes
            // Build the data structures in native memory
            LogDebug.i( TAG, "Building VBO" );
            VertexArray theVBO = new VertexArray( );

            t_result = theVBO.BuildArray( triangles );
            if ( t_result < 0 )
            {
                LogDebug.e( TAG, "BuildArray fail" );
                break;
            }
            else
            {
                // Every face in the run shares one material, so the first face's material stands
                // for all of them. A texture id of -1 is still passed on to the Spirit.
                int materialTexId = getMaterialID( faces.get( 0 ).material );
                Spirit spirit = new Spirit(
                        theVBO.getVertexIdx(),
                        theVBO.getVertexAttr(),
                        theVBO.getIdxCnt(),
                        materialTexId );

                m_scene.addVBO( spirit );
            }
        }

        return t_result;
    }

    /**
     * Returns whatever the scene's render returns.
     */
    public int draw( )
    {
        return m_scene.render( );
    }

}
