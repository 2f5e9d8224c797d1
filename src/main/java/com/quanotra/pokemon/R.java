package com.quanotra.pokemon;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int gallery=0x7f070002;
        public static final int imageView1=0x7f070001;
        public static final int progressBar1=0x7f070000;
    }
    public static final class integer {
        public static final int COLOR_BLACK=0x7f060000;
        public static final int COLOR_GREEN=0x7f060001;
    }
    public static final class layout {
        public static final int ad_layout=0x7f030000;
        public static final int animacion=0x7f030001;
        public static final int main=0x7f030002;
    }
    public static final class string {
        public static final int _acercaDe=0x7f050000;
        public static final int _acercaDe_descripcion=0x7f050001;
        public static final int _cantidadMemes=0x7f050002;
        public static final int _categoriaAnimacion=0x7f050009;
        public static final int _categoriaFondo=0x7f050012;
        public static final int _eliminarAlTacto=0x7f050003;
        public static final int _eliminarAlTacto_descripcion=0x7f050004;
        public static final int _informacion_descripcion=0x7f050011;
        public static final int _numeroObjetos=0x7f050013;
        public static final int _permitirEscalado=0x7f05000d;
        public static final int _permitirEscalado_descripcion=0x7f05000e;
        public static final int _permitirGravedad=0x7f050005;
        public static final int _permitirGravedad_descripcion=0x7f050006;
        public static final int _saltoMeme=0x7f050007;
        public static final int _saltoMeme_descripcion=0x7f050008;
        public static final int _sensorAproximacion=0x7f05000f;
        public static final int _sensorAproximacion_descripcion=0x7f050010;
        public static final int app_name=0x7f05000a;
        public static final int wallpaper_description=0x7f05000c;
        public static final int wallpaper_settings=0x7f05000b;
    }
    public static final class styleable {
        /** Attributes that can be used with a HelloGallery: android:galleryItemBackground.
           @see #HelloGallery_android_galleryItemBackground
         */
        public static final int[] HelloGallery = {
            0x0101004c
        };
        /** Offset of android:galleryItemBackground in the {@link #HelloGallery} array.
          @attr name android:galleryItemBackground
        */
        public static final int HelloGallery_android_galleryItemBackground = 0;
    }
    public static final class xml {
        public static final int datos=0x7f040000;
        public static final int wallpaper=0x7f040001;
        public static final int wallpaper_settings=0x7f040002;
    }
}
