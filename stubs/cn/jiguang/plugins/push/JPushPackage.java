// Stand-in for jpush-react-native.
package cn.jiguang.plugins.push;

public class JPushPackage extends stub.EmptyPackage {}
