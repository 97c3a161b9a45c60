/*
 * Stand-in for the MSA device-id SDK's native library (not served by any registry here). The app
 * only loads it with System.loadLibrary("msaoaidsec"); the Java stand-in in com/bun/miitmdid does
 * the rest, so the library is empty. The build compiles it into target/native/libmsaoaidsec.so.
 */
