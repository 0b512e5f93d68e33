#!/bin/sh
# Run by exec-maven-plugin (generate-sources) from ${basedir}.
# target/aars.txt = ':'-separated .aar paths from dependency:build-classpath (all scopes).
# 1. unpack each AAR into target/aar/<name>/
# 2. explode its classes.jar and libs/*.jar into target/classes (=> on javac + surefire class path)
# 3. aapt: final-int R for the app + every library package that has resources, and target/resources.ap_
set -e
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r
S= P=
for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
# aapt v1 (Debian, 10.0.0) chokes on things newer AGP-built AARs contain; rewrite the unpacked copies:
#  <id name="x"/> shorthand; format="..." on android: attrs in declare-styleable (constraintlayout);
#  android:lStar (API 31, androidx.core 1.9): an app attr of the same R field name stands in for it;
#  forward references "@id/x" to ids declared later in the same layout (material).
find $T/aar -path '*/res/values*' -name '*.xml' -exec sed -i \
  -e 's/<id name=/<item type="id" name=/g' \
  -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
  -e 's/<attr name="android:lStar"\/>/<attr format="float" name="android_lStar"\/>/g' {} +
find $T/aar -path '*/res/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  --extra-packages "${P#:}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
