#!/usr/bin/env bash
# Links the app's resources with Debian's aapt (v1), as an Android build would:
# unpacks the AndroidX AARs, pins every resource that src/main/res defines to the id the
# committed R.java gives it, writes target/resources.ap_ for Robolectric and the libraries'
# R classes for javac, and fails when aapt gives a committed id another value.
set -euo pipefail
cd "$(dirname "$0")"
T=target
PKG=com.fenrezo.uscitizenshiptestspanish
RJAVA=src/main/java/com/fenrezo/uscitizenshiptestspanish/R.java
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
rm -rf $T/aar $T/public-res $GEN $T/r-pinned.txt
mkdir -p $T/aar $T/public-res/values $GEN $T/classes

# 1. Unpack the AARs: resources for aapt, classes for javac and the tests.
for aar in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' \
    -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
  done
done
rm -rf $T/classes/META-INF
for aar in $T/test-aar/*.aar; do
  [ -f "$aar" ] && unzip -qo "$aar" -d "${aar%.aar}"
done

# 2. public.xml: the committed id of each name that src/main/res defines.
defined() { # type name
  case $1 in
    id) return 0 ;;
    array|color|dimen|string|style)
      grep -qs "name=\"$2\"" src/main/res/values*/*.xml ;;
    *) compgen -G "src/main/res/$1*/$2.*" >/dev/null ;;
  esac
}
awk '/public static final class/ {type=$5}
     /public static int/ {gsub(/;/, ""); print type, $4, $6}' $RJAVA > $T/r-ids.txt
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  while read -r type name id; do
    defined "$type" "$name" || continue
    [ "$type" = id ] && echo "  <item type=\"id\" name=\"$name\"/>"
    echo "  <public type=\"$type\" name=\"$name\" id=\"$id\"/>"
    echo "$type $name $id" >> $T/r-pinned.txt
  done < $T/r-ids.txt
  echo '</resources>'
} > $T/public-res/values/public.xml

# 3. aapt: app resources first (leftmost -S wins), then each library's.
res_args=(-S $T/public-res -S src/main/res)
packages=()
for d in $T/aar/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && packages+=("$p")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $GEN -F $T/resources.ap_

# 4. Keep the libraries' R classes; the committed R.java files are compiled as they are.
APP_R=$GEN/${PKG//.//}/R.java
mv $APP_R $T/R-aapt.java
rm -f $GEN/androidx/recyclerview/R.java

# 5. Every pinned name must have kept its committed id.
awk '/public static final class/ {type=$5}
     /public static int/ {gsub(/;/, ""); split($4, a, "="); print type, a[1], a[2]}' $T/R-aapt.java |
  awk 'NR==FNR {got[$1" "$2]=$3; next}
       got[$1" "$2] != $3 {print "id mismatch: R." $1 "." $2 " is " $3 " in R.java, " got[$1" "$2] " from aapt"; bad=1}
       END {exit bad}' - $T/r-pinned.txt
