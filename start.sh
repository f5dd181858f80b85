#!/usr/bin/env bash
# Starts the program: the stand-in server (stubs/server), then the app under Robolectric from its
# launcher, GuideActivity, pointed at that server; prints the screen and its texts, saves a PNG.
cd "$(dirname "$0")"
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dtest.redirect=false "$@"
