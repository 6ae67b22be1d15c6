// Stand-in for the QQ open SDK's UiError (obfuscated name); this stand-in never reports an error.
package com.tencent.tauth;

public class d {
}
