#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin has copied
#   every compile/provided-scope AAR to $AAR_DIR/main/<groupId>.<artifactId>-<version>.aar
#   every runtime/test-scope AAR   to $AAR_DIR/test/<groupId>.<artifactId>-<version>.aar
# It
#   0. unzips each .aar next to itself (<groupId>.<artifactId>-<version>/);
#   1. runs Debian's aapt over the app's res/ plus every AAR's res/ -> R.java for the app
#      package and for every AAR package (--extra-packages), and the resource apk (.ap_)
#      that Robolectric loads in binary resources mode;
#   2. puts each AAR's classes.jar (and libs/*.jar) on Maven's class paths by unzipping it:
#      main AARs into target/classes (compile + test class paths), test-only AARs into
#      target/aar-test-classes (surefire additionalClasspathElements; NOT target/test-classes,
#      where surefire would scan e.g. androidx.test's *Test* classes as tests and fail on
#      NoClassDefFoundError kotlin/jvm/functions/Function0).
set -euo pipefail

: "${AAPT:=aapt}" "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}"
: "${BASEDIR:?}" "${TARGET:?}" "${AAR_DIR:?}" "${RESOURCE_APK:?}"

if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "prepare-android: need '$AAPT' and $FRAMEWORK_RES: apt-get install aapt android-framework-res" >&2
  exit 1
fi

R_DIR="$TARGET/generated-sources/r"
mkdir -p "$R_DIR" "$TARGET/classes" "$TARGET/aar-test-classes"
shopt -s nullglob

# ---- 0. unzip the AARs -------------------------------------------------------------
for f in "$AAR_DIR"/main/*.aar "$AAR_DIR"/test/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  fi
done

# ---- 1. resources: R.java + resource apk --------------------------------------------
# aapt v1: with several -S the FIRST one wins on a clash (app res first), the others are
# overlays; --auto-add-overlay lets overlays add resources the first dir lacks (needed).
res_args=(-S "$BASEDIR/src/main/res")
packages=()
for aar in "$AAR_DIR"/main/*/; do
  aar=${aar%/}
  [ -f "$aar/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
  fi
  # a library with a non-empty R.txt has code that reads <its package>.R
  # (support-vector-drawable and animated-vector-drawable share a package: list it once)
  if [ -n "$pkg" ] && [ -s "$aar/R.txt" ] && [[ " ${packages[*]-} " != *" $pkg "* ]]; then
    packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]-}")

asset_args=()
if [ -d "$BASEDIR/src/main/assets" ]; then asset_args=(-A "$BASEDIR/src/main/assets"); fi

aapt_cmd=("$AAPT" package -f -m
  --auto-add-overlay
  -M "$BASEDIR/src/main/AndroidManifest.xml"
  "${res_args[@]}" ${asset_args[@]+"${asset_args[@]}"}
  -I "$FRAMEWORK_RES"
  -J "$R_DIR"
  ${extra:+--extra-packages "$extra"}
  -F "$RESOURCE_APK")
printf '%q ' "${aapt_cmd[@]}" > "$TARGET/aapt-command.txt"; echo >> "$TARGET/aapt-command.txt"
rm -f "$RESOURCE_APK"
"${aapt_cmd[@]}"

# ---- 2. classes.jar of each AAR onto the class path ----------------------------------
unpack_classes() { # $1 = unzipped aar dir, $2 = classes dir
  # the stamp lives in the classes dir, so deleting target/classes re-unpacks
  local stamp="$2/.aar-stamps/$(basename "$1")"
  if [ -f "$stamp" ] && [ "$stamp" -nt "$1.aar" ]; then return 0; fi
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
  done
  rm -f "$2/META-INF/MANIFEST.MF"
  mkdir -p "$2/.aar-stamps"; touch "$stamp"
}
for aar in "$AAR_DIR"/main/*/; do unpack_classes "${aar%/}" "$TARGET/classes"; done
for aar in "$AAR_DIR"/test/*/; do unpack_classes "${aar%/}" "$TARGET/aar-test-classes"; done

# ---- 3. BuildConfig, as the Android build generates it from the manifest ---------------
manifest="$BASEDIR/src/main/AndroidManifest.xml"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
version_code=$(sed -n 's/.*android:versionCode="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
version_name=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
bc_dir="$R_DIR/$(echo "$app_pkg" | tr . /)"
mkdir -p "$bc_dir"
cat > "$bc_dir/BuildConfig.java" <<JAVA
/** Automatically generated file. DO NOT MODIFY */
package $app_pkg;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "$app_pkg";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = ${version_code:-1};
  public static final String VERSION_NAME = "${version_name:-1.0}";
}
JAVA
