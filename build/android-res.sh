#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the AARs that the dependency plugin copied to
# target/aar (main and test-only) on the class paths, makes R with Debian's aapt from the app's and
# the AARs' resources, and tells Robolectric where the manifest and the resources are.
set -euo pipefail
t=$PWD/target
rm -rf "$t/aar/x" "$t/generated-sources/r"
mkdir -p "$t/aar/x" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
res=() pkgs=()
for dir in main test; do
  out=$t/classes; [ $dir = test ] && out=$t/test-classes
  for aar in "$t"/aar/$dir/*.aar; do
    [ -e "$aar" ] || continue
    x=$t/aar/x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d "$out"; done
    if [ $dir = main ] && [ -d "$x/res" ]; then res+=(-S "$x/res"); fi
    if [ $dir = main ] && [ -s "$x/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  done
  rm -f "$out/META-INF/MANIFEST.MF"
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.belnetia.flutter_yjxw
EOF
