#!/usr/bin/env bash
# Unpacks the compile-scope AARs (classes into target/classes, res for aapt), Robolectric's test AARs
# into target/test-classes, then has Debian's aapt make R for the app, the AARs' packages and
# com.facebook.react, and the resources apk that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
framework_res=$1
mkdir -p target/classes target/test-classes target/generated-sources/r
for f in target/test-aar-files/*.aar; do
  [ -f "$f" ] || continue
  (cd target/test-classes && unzip -qo "../test-aar-files/$(basename "$f")" classes.jar && unzip -qo classes.jar && rm classes.jar)
done
res_dirs=''
packages='com.facebook.react'
for f in target/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  dir=target/aar/$name
  mkdir -p "$dir"
  (cd "$dir" && unzip -qo "../../aar-files/$name.aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # an empty jar (support-v4 is only a bundle of others) leaves unzip with 11, nothing to extract
    [ ! -f "$jar" ] || (cd target/classes && unzip -qo "../../$jar" -x 'META-INF/*') || [ $? = 11 ]
  done
  # androidx (asked for by Play services) repeats the support library's resources: its R is made
  # from theirs
  case $name in androidx.*) ;; *) [ -d "$dir/res" ] && res_dirs="$res_dirs -S $dir/res" ;; esac
  if [ -s "$dir/R.txt" ]; then
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -M src/main/AndroidManifest.xml \
  -S src/main/res $res_dirs -A src/main/assets -I "$framework_res" -J target/generated-sources/r -F target/resources.ap_
