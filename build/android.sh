#!/usr/bin/env bash
# Android's part of the build, run by Maven in generate-sources:
# unpacks the AARs that Maven copied into target/aars (their classes join target/classes),
# compiles their resources and the app's own with aapt2, and links them against the platform,
# which writes R for the app and for each AAR's package, and the resource APK that Robolectric loads.
set -euo pipefail
T=target
PLATFORM=/usr/share/android-framework-res/framework-res.apk  # API 29
mkdir -p $T/aar $T/res-flat $T/classes/com/android/tools $T/generated-sources/r
overlays=() packages=()
for a in $T/aars/*.aar; do
  name=$(basename "$a" .aar) d=$T/aar/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    # slidinguppanel 3.4.0 is built on Android's support library: Jetifier translates it to AndroidX.
    [ "$name" = library-3.4.0 ] && java -cp "$T/jetifier/*" build/Jetify.java "$a" "$a"
    unzip -qo "$a" -d "$d"
    # Resources for API 30 and later name platform resources that the API 29 platform lacks.
    rm -rf "$d"/res/*-v3[0-9]*
    # API 29 has no android:lStar: core's colour lists fall back to their own lStar (R gets the alias below).
    sed -i '/<attr name="android:lStar"\/>/d' "$d"/res/values/values.xml 2>/dev/null || true
    # Debian's aapt2 predates <macro>: put each macro's value in place of its uses.
    grep -rqs '<macro ' "$d/res" && python3 - "$d/res" <<'PY'
import pathlib, re, sys
files = list(pathlib.Path(sys.argv[1]).rglob('*.xml'))
macro = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
values = {}
for f in files:
    values.update(macro.findall(f.read_text()))
for f in files:
    text = macro.sub('', f.read_text())
    while '@macro/' in text:
        text = re.sub(r'@macro/([\w.]+)', lambda m: values[m.group(1)], text)
    f.write_text(text)
PY
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  fi
  if [ -d "$d/res" ]; then
    [ -f $T/res-flat/$name.zip ] || aapt2 compile --dir "$d/res" -o $T/res-flat/$name.zip
    overlays+=(-R $T/res-flat/$name.zip)
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -f $T/res-flat/app.zip
aapt2 compile --dir src/main/res -o $T/res-flat/app.zip
aapt2 link -I $PLATFORM --manifest src/main/AndroidManifest.xml "${overlays[@]}" -R $T/res-flat/app.zip \
  --auto-add-overlay --java $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -o $T/resources.ap_
sed -i -e '/ColorStateListItem_android_lStar=/d' \
  -e 's/\( *public static \(final \)\?int ColorStateListItem_\)lStar=\(.*\)/&\n\1android_lStar=\3/' \
  $(grep -rl ColorStateListItem_lStar $T/generated-sources/r)
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.rentetor.rentetor
PROPS
