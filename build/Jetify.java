// Jetifies SmartRefreshLayout's classes in place: its AARs are built against the old support library
// (its README asks apps for android.enableJetifier=true); this renames those classes to their AndroidX
// ones, as Gradle's jetifier does. Run: java -cp <asm jars> build/Jetify.java <dir of classes>
import java.io.IOException;
import java.nio.file.*;
import java.util.Map;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class Jetify {
  static final Map<String, String> PACKAGES = Map.of(
      "android/support/annotation/", "androidx/annotation/",
      "android/support/v4/app/", "androidx/fragment/app/",
      "android/support/v4/content/", "androidx/core/content/",
      "android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager",
      "android/support/v4/view/", "androidx/core/view/",
      "android/support/v4/widget/", "androidx/core/widget/",
      "android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView",
      "android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout",
      "android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");

  public static void main(String[] args) throws IOException {
    Remapper remapper = new Remapper() {
      @Override
      public String map(String name) {
        String best = null;
        for (String from : PACKAGES.keySet()) {
          if (name.startsWith(from) && (best == null || from.length() > best.length())) {
            best = from;
          }
        }
        return best == null ? name : PACKAGES.get(best) + name.substring(best.length());
      }
    };
    try (var files = Files.walk(Paths.get(args[0]))) {
      for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
        ClassReader reader = new ClassReader(Files.readAllBytes(file));
        ClassWriter writer = new ClassWriter(0);
        reader.accept(new ClassRemapper(writer, remapper), 0);
        Files.write(file, writer.toByteArray());
      }
    }
  }
}
