package com.melnovio.cherosdk.protobuf;

import java.io.IOException;

public class ChProtoBufGenerateClass {
    /**
     * Runs protoc once to generate Java classes from the proto file in ./proto into
     * ./src/main/java. The relative paths depend on the working directory, and exec does not wait
     * for protoc to finish.
     */
    public static void main(String[] args) {
        String path = "E:/protobuf/protoc_3.5.1.exe";//this is my exe's path
        String src_proto = "./proto";//this is my .proto file position
        String tar_src = "./src/main/java";//this is my target position
        String proto = "person-entity.proto";//this is my proto file name
        String cmd = path + " -I=" + src_proto + " --java_out=" + tar_src + " " + src_proto + "/" + proto;
        try {
            Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
