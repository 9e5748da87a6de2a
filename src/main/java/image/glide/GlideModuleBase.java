package image.glide;

import androidx.annotation.NonNull;

import java.util.Set;

import com.bumptech.glide.module.AppGlideModule;

public abstract class GlideModuleBase extends AppGlideModule {
	@NonNull
	public abstract Set<Class<?>> getModuleClasses();
}
