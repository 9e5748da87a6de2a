import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Set;

/** Translates a library built on Android's support library to AndroidX, with Jetifier's own mapping: Jetify in.aar out.aar */
class Jetify {
    public static void main(String[] args) {
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null)
                .transform(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), false);
    }
}
