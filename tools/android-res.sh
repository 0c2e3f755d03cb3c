#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources. Args: basedir, build dir.
# 1) unzips the AARs that maven-dependency-plugin copied to target/aar/{main,test}; their classes.jar and libs/*.jar
#    go into target/classes (main) or target/test-classes (test), which are on javac's and surefire's class paths;
# 2) aapt (aapt1) over app res + every main AAR's res: R.java for the app package and, via --extra-packages, for every
#    library package that has an R.txt; plus target/resources.ap_ (binary manifest, resources.arsc, res/, assets/).
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd); TARGET=${2:-$BASE/target}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$TARGET/generated-sources/r
for tool in aapt unzip; do command -v $tool >/dev/null || { echo "$tool missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }
shopt -s nullglob
mkdir -p "$TARGET/classes" "$TARGET/test-classes"

unpack() { # $1 aar file, $2 class dir; prints the unpacked dir
  local dir=$TARGET/aar/unpacked/$(basename "$1" .aar) jar
  if [ ! -d "$dir" ] || [ "$1" -nt "$dir" ]; then rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$1" -d "$dir"; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'; done
  echo "$dir"
}

res_args=(-S "$BASE/src/main/res"); packages=()   # first -S wins: app res overrides library res
for file in "$TARGET"/aar/main/*.aar; do
  aar=$(unpack "$file" "$TARGET/classes")
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res_args+=(-S "$aar/res")
  if [ -s "$aar/R.txt" ]; then
    pkg=$(tr '\n' ' ' < "$aar/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
for file in "$TARGET"/aar/test/*.aar; do unpack "$file" "$TARGET/test-classes" >/dev/null; done

packages+=(com.belnorex.base)   # the base library reads com.belnorex.base.R
extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" -J "$GEN" "${extra[@]}" --output-text-symbols "$TARGET" -F "$TARGET/resources.ap_"
echo "aapt: R for app + ${#packages[@]} library packages from $(( ${#res_args[@]} / 2 )) res dirs -> $TARGET/resources.ap_"
