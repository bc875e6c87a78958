#!/bin/bash
# Maven leaves an AAR's classes off the class path: this copies the androidx AARs, their transitive
# resolution cut, unzips their jars into target/classes (or test-classes) and links their resources.
set -e
cd "$(dirname "$0")"
[ -f target/app.ap_ ] && exit 0
main="activity:activity,activity-compose:1.9.3 compose.animation:animation-android,animation-core-android:1.7.6
compose.foundation:foundation-android,foundation-layout-android:1.7.6 compose.runtime:runtime-android,runtime-saveable-android:1.7.6
compose.ui:ui-android,ui-geometry-android,ui-graphics-android,ui-text-android,ui-unit-android,ui-util-android:1.7.6
lifecycle:lifecycle-runtime-android,lifecycle-runtime-compose-android,lifecycle-viewmodel-android,lifecycle-viewmodel-savedstate:2.8.7 core:core,core-ktx:1.13.1
paging:paging-common-android,paging-compose-android:3.4.0 savedstate:savedstate:1.2.1 arch.core:core-runtime:2.2.0
annotation:annotation-experimental:1.4.1 autofill:autofill:1.0.0 customview:customview-poolingcontainer:1.0.0
emoji2:emoji2:1.3.0 graphics:graphics-path:1.0.1 tracing:tracing:1.1.0 lifecycle:lifecycle-common-jvm:2.8.7:jar
annotation:annotation-jvm:1.9.1:jar arch.core:core-common:2.2.0:jar collection:collection-jvm:1.4.4:jar"
test="compose.ui:ui-test-android,ui-test-junit4-android:1.7.6 test:core:1.7.0 test:monitor:1.8.0
test.espresso:espresso-core,espresso-idling-resource:3.7.0 test.ext:junit:1.3.0"
fetch() { # $1: the folder to unzip into, $2: group:artifacts:version[:type]
  local pom=target/aar/pom.xml dir=target/aar/${1#*/}
  mkdir -p $1 target/aar
  echo "<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>0</version><dependencies>" >$pom
  for d in $2; do IFS=: read -r g as v p <<<"$d"; for a in ${as//,/ }; do
    echo "<dependency><groupId>androidx.$g</groupId><artifactId>$a</artifactId><version>$v</version><type>${p:-aar}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>" >>$pom
  done; done
  echo "</dependencies></project>" >>$pom
  mvn -q -B -f $pom dependency:copy-dependencies -DoutputDirectory=${1#*/}
  for f in $dir/*; do
    n=target/aar/x/$(basename "$f"); mkdir -p $n
    if [ "${f##*.}" = aar ]; then unzip -qo "$f" -d $n; else cp "$f" $n/classes.jar; fi
    for j in $n/classes.jar $n/libs/*.jar; do [ ! -f "$j" ] || unzip -qqo "$j" -x 'META-INF/versions/*' module-info.class -d $1 2>/dev/null; done
  done
}
fetch target/classes "$main"
fetch target/test-classes "$test"
res=() pkgs=()
for d in target/aar/x/*.aar; do
  pkgs+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
  [ -d $d/res ] || continue
  sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' -e '/<attr name="android:lStar"\/>/d' $d/res/values*/*.xml 2>/dev/null || true
  res+=(-S $d/res)
done
mkdir -p target/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J target/r -F target/app.ap_
javac -nowarn -d target/classes $(find target/r -name R.java)
