#!/usr/bin/env bash
# Android glue for the Maven build; run by exec-maven-plugin at generate-sources (see pom.xml).
#   args: <basedir> <target dir> <framework-res.apk> <android-all.jar> [<app packages that also get an R, ':'-separated>]
# Input : target/aars.txt  = ':'-separated resolved .aar files (maven-dependency-plugin build-classpath)
# Output: target/classes/...                       classes.jar (+ libs/*.jar) of every AAR, unpacked
#         target/generated-sources/aapt/**/R.java  R for the app package and for every AAR package
#         target/resources.ap_                     compiled resources (resources.arsc + binary xml)
#         target/test-classes/com/android/tools/test_config.properties  (Robolectric binary resources)
set -euo pipefail
BASE=$1; T=$2; FW=$3; ANDROID_ALL=$4; APP_EXTRA=${5:-}
MANIFEST=$BASE/src/main/AndroidManifest.xml
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install -y android-framework-res" >&2; exit 1; }

pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
APP_PKG=$(pkg_of "$MANIFEST")

list() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mapfile -t AARS < <(list "$T/aars.txt")                                         # compile+runtime scope
mapfile -t TEST_AARS < <(list "$T/aars-test.txt" | grep -vxF -f <(list "$T/aars.txt") || true)  # test scope only

# --- 1. unpack AARs (only when the resolved set changed) ---------------------------------------
unpack() { # <aar> <classes dir>
  local d=$T/aar/$(basename "$1" .aar)
  unzip -qo "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  rm -rf "$2/META-INF/MANIFEST.MF" "$2/module-info.class" "$2/META-INF/versions"
  # aapt2-only syntax that aapt1 rejects: <id name="x"/>  ->  <item type="id" name="x"/>
  [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec \
    sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  # aapt2 accepts a forward @id/x in a layout; aapt1 needs @+id/x
  [ -d "$d/res" ] && find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  # aapt2-only <macro name="m">value</macro> (material >= 1.6): inline each @macro/m, drop the macros
  [ -d "$d/res" ] && grep -rlq '<macro ' "$d/res" && python3 - "$d/res" <<'PY'
import os, re, sys
files = [os.path.join(r, f) for r, _, fs in os.walk(sys.argv[1]) for f in fs if f.endswith('.xml')]
macro = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
values = {}
for f in files:
    values.update(macro.findall(open(f, encoding='utf-8').read()))
for f in files:
    s = open(f, encoding='utf-8').read()
    t = re.sub(r'@macro/(\w+)', lambda m: values[m.group(1)], macro.sub('', s))
    if t != s:
        open(f, 'w', encoding='utf-8').write(t)
PY
  return 0
}
STAMP=$T/aar/.aars
NOW=$(cat "$T/aars.txt" "$T/aars-test.txt")
if [ ! -f "$STAMP" ] || [ "$NOW" != "$(cat "$STAMP")" ]; then
  # library set changed: drop everything unpacked before (also the compiled app classes: they get
  # rebuilt), so a class the app overrides (e.g. DataBinderMapperImpl) never loses to a library copy
  rm -rf "$T/aar" "$T/classes" "$T/test-classes"
  mkdir -p "$T/aar" "$T/classes" "$T/test-classes"
  for a in "${AARS[@]}"; do unpack "$a" "$T/classes"; done
  for a in "${TEST_AARS[@]}"; do unpack "$a" "$T/test-classes"; done
  echo "$NOW" > "$STAMP"
fi

# --- 2. framework supplement ------------------------------------------------------------------
# Debian's framework-res.apk is Android 10 (API 29); libraries reference newer public framework
# resources (core >= 1.7: android:lStar, material: @android:color/system_accent1_*...). aapt1 cannot
# read the android-all jar's resources.arsc, so build a small 'android' package (id 0x01) holding
# every public attr/id/color/dimen/string/bool of android.R (API 35) that API 29 lacks, at its
# real id. It must come BEFORE framework-res.apk on the -I list (aapt1 sizes the merged type from
# the first package).
FW_EXTRA=$T/android-extra/framework-extra.ap_
if [ ! -f "$FW_EXTRA" ] || [ "$ANDROID_ALL" -nt "$FW_EXTRA" ]; then
  X=$T/android-extra; rm -rf "$X"; mkdir -p "$X/cls" "$X/res/values"
  unzip -qo "$ANDROID_ALL" 'android/R$*.class' -d "$X/cls"
  aapt dump resources "$FW" 2>/dev/null \
    | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\):.*/\1/p' > "$X/have.txt"
  javap -constants -cp "$X/cls" 'android.R$attr' 'android.R$id' 'android.R$color' 'android.R$dimen' \
      'android.R$string' 'android.R$bool' \
    | awk '/^public final class android.R\$/ { t=$4; sub(/.*\$/, "", t) }
           / public static final int .* = [0-9]+;/ { n=$5; v=$7; sub(/;/, "", v); print t, n, v }' > "$X/r.txt"
  { echo '<resources>'
    awk 'NR==FNR { have[$1]=1; next }
         !(($1 "/" $2) in have) {
           t=$1; n=$2
           if (t=="attr")   print "  <attr name=\"" n "\"/>"
           if (t=="id")     print "  <item type=\"id\" name=\"" n "\"/>"
           if (t=="color")  print "  <color name=\"" n "\">#00000000</color>"
           if (t=="dimen")  print "  <dimen name=\"" n "\">0dp</dimen>"
           if (t=="string") print "  <string name=\"" n "\"></string>"
           if (t=="bool")   print "  <bool name=\"" n "\">false</bool>"
           printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, n, $3
         }' "$X/have.txt" "$X/r.txt"
    echo '</resources>'; } > "$X/res/values/values.xml"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$X/AndroidManifest.xml"
  aapt package -f -x -M "$X/AndroidManifest.xml" -S "$X/res" -F "$FW_EXTRA"
fi

# --- 3. aapt: app res first (wins), then library res in dependency order ------------------------
RES=(-S "$BASE/src/main/res")
PKGS=()
for a in "${AARS[@]}"; do
  d=$T/aar/$(basename "$a" .aar)
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  # an R class for every library that has resources (its classes.jar references <pkg>.R)
  if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
    p=$(pkg_of "$d/AndroidManifest.xml"); [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" $(tr ':' ' ' <<< "$APP_EXTRA") | sort -u | paste -sd: -)
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

AP=$T/resources.ap_
CHANGED=$(find "$MANIFEST" "$BASE/src/main/res" ${ASSETS[1]:+"${ASSETS[1]}"} "$STAMP" "$FW_EXTRA" "$0" \
          -newer "$AP" -print -quit 2>/dev/null || echo missing)
if [ -f "$AP" ] && [ -z "$CHANGED" ]; then
  echo "android-res: resources up to date"
else
  rm -rf "$T/generated-sources/aapt"; mkdir -p "$T/generated-sources/aapt"
  aapt package -f -m --auto-add-overlay \
    -M "$MANIFEST" -I "$FW_EXTRA" -I "$FW" "${RES[@]}" "${ASSETS[@]}" \
    -J "$T/generated-sources/aapt" --extra-packages "$EXTRA" \
    --output-text-symbols "$T" \
    -F "$AP.tmp" \
    2> >(grep -v -e '^ResourceType W .*entry count inconsistent' -e 'is beyond type entryCount' >&2)
  mv "$AP.tmp" "$AP"
  echo "android-res: ${#AARS[@]}+${#TEST_AARS[@]} AARs, R for $APP_PKG + $(echo "$EXTRA" | tr ':' '\n' | grep -c .) library packages"
fi

# --- 4. Robolectric build-system config (read from the test classpath) --------------------------
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$AP
android_custom_package=$APP_PKG
EOF
