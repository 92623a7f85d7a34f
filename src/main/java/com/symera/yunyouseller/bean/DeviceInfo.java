/*
 * Empty class: declares no fields, constructors or methods at all.
 */
package com.symera.yunyouseller.bean;

public class DeviceInfo {
}
