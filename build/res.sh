#!/bin/bash
# Unpacks the AARs, puts their classes beside ours, links all resources with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
cd target/aar
for f in *.aar; do d=${f%.aar}; mkdir -p $d; unzip -qo $f -d $d; [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d ../classes -x 'META-INF/*' && { unzip -qo $d/classes.jar 'META-INF/*.kotlin_module' -d ../classes 2>/dev/null || true; }; for j in $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d ../classes -x 'META-INF/*'; done; done
# aapt v1: ids declared as <id/>, and android: attributes redeclared with a format.
sed -i -E 's#<id name=#<item type="id" name=#g; s#<attr format="[a-z|]+" name="android:([A-Za-z]+)"/>#<attr name="android:\1"/>#g' */res/values/values.xml
cd ../..
# SmartRefreshLayout's AARs name the old support library: jetify them (build/Jetify.java).
java -cp 'target/jetify/*' build/Jetify.java target/classes/com/scwang
pk=$(for m in target/aar/*/AndroidManifest.xml; do sed -n -E 's/.*package="([^"]+)".*/\1/p' $m | head -1; done | sort -u | paste -sd:)
mkdir -p target/generated-sources/r
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res $(for r in target/aar/*/res; do [ -d $r ] && echo -S $r; done) --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ --extra-packages $pk:com.zenlenix
# src/main/java/com/google/android/material/R$drawable.java is material's R.drawable: drop the generated one.
perl -0pi -e 's/    public static final class drawable \{.*?\n    \}\n//s' target/generated-sources/r/com/google/android/material/R.java
