package jp.co.cyvabex.mogumogupenguin;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {

    /**
     * The permission name is this package name plus ".permission.C2D_MESSAGE".
     */
    public static final class permission {
        /**
       * Permission required to receive GCM
       */
        public static final String C2D_MESSAGE = "jp.co.cyvabex.mogumogupenguin.permission.C2D_MESSAGE";
    }
}
