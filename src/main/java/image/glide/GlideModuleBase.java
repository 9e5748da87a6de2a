package image.glide;

import androidx.annotation.NonNull;

import java.util.Set;

import app.module.BaseOptionsModule;

public abstract class GlideModuleBase extends BaseOptionsModule {
	@NonNull
	public abstract Set<Class<?>> getModuleClasses();
}
