package app.config;

import crypto.ZoneInput;

public interface Constants {
    ZoneInput oid = new ZoneInput("1.2.250.1.223.101.256.1");
}
