// Stand-in for the GDT ad SDK, not served: TangramWidget, only what the project calls: a widget
// that the ad plugin's factory makes by name.
package com.qq.e.comm.pi;

public interface TangramWidget {
}
