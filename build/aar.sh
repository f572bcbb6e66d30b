#!/bin/sh
# Run by Maven (exec-maven-plugin, phase initialize) after maven-dependency-plugin copied the AARs to
# target/aar: unpacks them, merges their classes into target/aar/classes.jar and builds R.java and
# target/resources.ap_ with aapt from the app's resources and the AARs' resources.
set -e
cd "$(dirname "$0")/.."
A=target/aar
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$A/x" target/generated-sources/r
mkdir -p "$A/x/classes" target/generated-sources/r
RES=""
PKGS=""
for aar in "$A"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$A/x/$name"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$A/x/classes" && unzip -qqo "$OLDPWD/$jar" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ])
    done
    [ -d "$dir/res" ] && RES="$RES -S $dir/res"
    if [ -s "$dir/R.txt" ]; then
        PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
jar cf "$A/classes.jar" -C "$A/x/classes" .
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res $RES -I "$FRAMEWORK" -F target/resources.ap_ --extra-packages "${PKGS#:}"
