package com.mivaBex;

import java.security.MessageDigest;

/**
 * Holds only static helpers and keeps no state between calls, so derive() rebuilds its whole array
 * from nothing every time it is called.
 */
public class authpack {
    // First four bytes of the SHA-1 digest as a big-endian int; 0 if hashing fails.
    public static int sha1Prefix(byte[] data) {
        // Any exception from getInstance or digest lands in the catch below, so callers never see
        // a checked exception. They get 0 instead, which they cannot tell apart from a digest
        // whose first four bytes really are zero.
        try {
            // A new MessageDigest is fetched on every call rather than shared, so no instance is
            // ever used by two threads at once. The cost is one provider lookup per hash, and
            // derive() makes one call per value it tries.
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // digest(byte[]) hashes the whole array in one step and resets the instance
            // afterwards. It reads data without writing to it, so the array derive() passes in is
            // left exactly as it was.
            byte[] digest = md.digest(data);
            // The & 0xff on each byte is needed because Java bytes are signed. A digest byte 0x9C
            // reads as -100, and without the mask it would widen to 0xFFFFFF9C and fill the upper
            // 24 bits with ones. With the mask each byte sits in its own 8-bit lane, so + gives
            // the same result as |. Example: digest bytes 0x12 0x34 0x56 0x78 give 0x12345678 =
            // 305419896. A first byte of 0x80 or more makes the int negative, which is why many
            // targets in derive() are negative.
            int p = ((digest[0] & 0xff) << 24) + ((digest[1] & 0xff) << 16) + ((digest[2] & 0xff) << 8)
                    + ((digest[3] & 0xff) << 0);
            return p;
        } catch (Exception e) {
            // Returning 0 instead of throwing keeps derive() going. Every comparison then fails
            // unless its target is 0, so each loop runs to its end, and the array comes back
            // holding the last value of each range with no error raised.
            return 0;
        }
    }

    // Rebuilds the key byte by byte: each position takes the first value in its range
    // for which the hash prefix of the whole array matches the expected constant.
    public static byte[] derive() {
        // The length 1255 is part of every target below. Each check hashes the whole array,
        // including the positions not yet reached, and those still hold the zeros a new array
        // starts with. With any other length every hash would change and no loop would find its
        // value.
        byte[] key = new byte[1255];
        // Positions are filled strictly in ascending order, and each target matches the array
        // exactly as it stands at that moment: 0..i-1 already set, i..1254 still zero. Reordering
        // these loops, or changing any earlier byte or range, changes the digest seen by every
        // later check. The worst-case number of digests is the sum of all range widths. This first
        // loop tries at most 14 values, -103 through -90.
        for (int b0 = -103; b0 < -89; b0++) {
            key[0] = (byte) b0;
            // break leaves only this inner loop. When no value matches, the loop ends on its last
            // try and that value stays in place without any error, so a mismatch shows up only as
            // a different key further on. Only 32 of SHA-1's 160 bits are compared, and the first
            // value in ascending order whose prefix matches wins.
            if (sha1Prefix(key) == -1419740874) break;
        }
        // 19 candidates, 93 through 111. Every hash here already includes the byte the loop above
        // settled on, so this target holds only if position 0 came out as it should.
        for (int b1 = 93; b1 < 112; b1++) {
            key[1] = (byte) b1;
            if (sha1Prefix(key) == 1708019891) break;
        }
        // 21 candidates, 7 through 27. Positions 0 and 1 are fixed by now, and positions 3..1254
        // are still zero while this loop runs.
        for (int b2 = 7; b2 < 28; b2++) {
            key[2] = (byte) b2;
            if (sha1Prefix(key) == -556955127) break;
        }
        for (int b3 = 108; b3 < 114; b3++) {
            key[3] = (byte) b3;
            if (sha1Prefix(key) == 702306469) break;
        }
        for (int b4 = -47; b4 < -29; b4++) {
            key[4] = (byte) b4;
            if (sha1Prefix(key) == 1517526311) break;
        }
        for (int b5 = -12; b5 < -3; b5++) {
            key[5] = (byte) b5;
            if (sha1Prefix(key) == -914501174) break;
        }
        for (int b6 = 110; b6 < 119; b6++) {
            key[6] = (byte) b6;
            if (sha1Prefix(key) == -401726591) break;
        }
        for (int b7 = -74; b7 < -62; b7++) {
            key[7] = (byte) b7;
            if (sha1Prefix(key) == -158218695) break;
        }
        for (int b8 = -79; b8 < -62; b8++) {
            key[8] = (byte) b8;
            if (sha1Prefix(key) == 735926646) break;
        }
        // Only three candidates, 33 through 35. Even a range this short needs its hash check,
        // because the last value tried is kept whether or not it matched.
        for (int b9 = 33; b9 < 36; b9++) {
            key[9] = (byte) b9;
            if (sha1Prefix(key) == -764921880) break;
        }
        for (int b10 = -107; b10 < -85; b10++) {
            key[10] = (byte) b10;
            if (sha1Prefix(key) == 1588849549) break;
        }
        for (int b11 = 13; b11 < 37; b11++) {
            key[11] = (byte) b11;
            if (sha1Prefix(key) == -368304808) break;
        }
        // The range -2 through 18 passes through 0. Storing 0 leaves the array byte for byte as it
        // was before this loop, so that try hashes the same input the previous loop ended on. It
        // can match only if the two targets were equal.
        for (int b12 = -2; b12 < 19; b12++) {
            key[12] = (byte) b12;
            if (sha1Prefix(key) == 659536497) break;
        }
        for (int b13 = -54; b13 < -41; b13++) {
            key[13] = (byte) b13;
            if (sha1Prefix(key) == -757497465) break;
        }
        for (int b14 = -40; b14 < -25; b14++) {
            key[14] = (byte) b14;
            if (sha1Prefix(key) == -2043925622) break;
        }
        for (int b15 = 75; b15 < 93; b15++) {
            key[15] = (byte) b15;
            if (sha1Prefix(key) == 1561632567) break;
        }
        for (int b16 = 78; b16 < 90; b16++) {
            key[16] = (byte) b16;
            if (sha1Prefix(key) == 1077848851) break;
        }
        for (int b17 = 32; b17 < 46; b17++) {
            key[17] = (byte) b17;
            if (sha1Prefix(key) == -184306210) break;
        }
        // Starts at -128, the smallest byte value. The int counter casts to the bytes -128 through
        // -117 unchanged, 12 tries.
        for (int b18 = -128; b18 < -116; b18++) {
            key[18] = (byte) b18;
            if (sha1Prefix(key) == 1013634883) break;
        }
        // The bound 128 is exclusive, so the last try is 127, the largest byte. The counter is an
        // int so that the test b19 < 128 can become false. A byte counter would wrap from 127 to
        // -128 and never leave the loop. Five tries, 123 through 127.
        for (int b19 = 123; b19 < 128; b19++) {
            key[19] = (byte) b19;
            if (sha1Prefix(key) == 475779654) break;
        }
        for (int b20 = 83; b20 < 99; b20++) {
            key[20] = (byte) b20;
            if (sha1Prefix(key) == 2104725822) break;
        }
        // 27 candidates, -18 through 8, crossing zero. The try at 0 reproduces the previous loop's
        // final array and hash.
        for (int b21 = -18; b21 < 9; b21++) {
            key[21] = (byte) b21;
            if (sha1Prefix(key) == 783891596) break;
        }
        for (int b22 = -97; b22 < -80; b22++) {
            key[22] = (byte) b22;
            if (sha1Prefix(key) == -1196071643) break;
        }
        // Starts at -128 again. 13 tries, -128 through -116.
        for (int b23 = -128; b23 < -115; b23++) {
            key[23] = (byte) b23;
            if (sha1Prefix(key) == -843902546) break;
        }
        for (int b24 = 108; b24 < 116; b24++) {
            key[24] = (byte) b24;
            if (sha1Prefix(key) == -347706732) break;
        }
        // 23 candidates, -3 through 19. As with every range that includes 0, one of these tries
        // repeats the previous loop's input.
        for (int b25 = -3; b25 < 20; b25++) {
            key[25] = (byte) b25;
            if (sha1Prefix(key) == 3481870) break;
        }
        for (int b26 = 82; b26 < 96; b26++) {
            key[26] = (byte) b26;
            if (sha1Prefix(key) == -697408368) break;
        }
        // A one-value range. The body runs once and stores 7 whatever the hash says, so this check
        // cannot change the result. It only costs one digest of 1255 bytes.
        for (int b27 = 7; b27 < 8; b27++) {
            key[27] = (byte) b27;
            if (sha1Prefix(key) == -1465276817) break;
        }
        for (int b28 = -93; b28 < -74; b28++) {
            key[28] = (byte) b28;
            if (sha1Prefix(key) == 1409316345) break;
        }
        for (int b29 = 7; b29 < 21; b29++) {
            key[29] = (byte) b29;
            if (sha1Prefix(key) == -1415477411) break;
        }
        for (int b30 = -34; b30 < -14; b30++) {
            key[30] = (byte) b30;
            if (sha1Prefix(key) == 1048021839) break;
        }
        for (int b31 = -30; b31 < -12; b31++) {
            key[31] = (byte) b31;
            if (sha1Prefix(key) == -1219288257) break;
        }
        for (int b32 = -54; b32 < -38; b32++) {
            key[32] = (byte) b32;
            if (sha1Prefix(key) == -1545931252) break;
        }
        for (int b33 = 55; b33 < 63; b33++) {
            key[33] = (byte) b33;
            if (sha1Prefix(key) == -1903435032) break;
        }
        for (int b34 = -99; b34 < -81; b34++) {
            key[34] = (byte) b34;
            if (sha1Prefix(key) == 398599492) break;
        }
        for (int b35 = 49; b35 < 69; b35++) {
            key[35] = (byte) b35;
            if (sha1Prefix(key) == -1068399280) break;
        }
        for (int b36 = 116; b36 < 126; b36++) {
            key[36] = (byte) b36;
            if (sha1Prefix(key) == 605934379) break;
        }
        for (int b37 = 40; b37 < 50; b37++) {
            key[37] = (byte) b37;
            if (sha1Prefix(key) == -2144263343) break;
        }
        // 22 candidates, -12 through 9, crossing zero.
        for (int b38 = -12; b38 < 10; b38++) {
            key[38] = (byte) b38;
            if (sha1Prefix(key) == -1517986862) break;
        }
        for (int b39 = 95; b39 < 104; b39++) {
            key[39] = (byte) b39;
            if (sha1Prefix(key) == 1070493041) break;
        }
        for (int b40 = 91; b40 < 107; b40++) {
            key[40] = (byte) b40;
            if (sha1Prefix(key) == 521182961) break;
        }
        for (int b41 = -102; b41 < -88; b41++) {
            key[41] = (byte) b41;
            if (sha1Prefix(key) == 642605204) break;
        }
        for (int b42 = -61; b42 < -55; b42++) {
            key[42] = (byte) b42;
            if (sha1Prefix(key) == 1471930013) break;
        }
        for (int b43 = 94; b43 < 118; b43++) {
            key[43] = (byte) b43;
            if (sha1Prefix(key) == -1732153318) break;
        }
        for (int b44 = 11; b44 < 27; b44++) {
            key[44] = (byte) b44;
            if (sha1Prefix(key) == -207081392) break;
        }
        for (int b45 = -19; b45 < -15; b45++) {
            key[45] = (byte) b45;
            if (sha1Prefix(key) == -1284620631) break;
        }
        for (int b46 = -122; b46 < -114; b46++) {
            key[46] = (byte) b46;
            if (sha1Prefix(key) == -1412880897) break;
        }
        for (int b47 = -73; b47 < -59; b47++) {
            key[47] = (byte) b47;
            if (sha1Prefix(key) == 738669407) break;
        }
        for (int b48 = -122; b48 < -106; b48++) {
            key[48] = (byte) b48;
            if (sha1Prefix(key) == 1310764528) break;
        }
        for (int b49 = 84; b49 < 96; b49++) {
            key[49] = (byte) b49;
            if (sha1Prefix(key) == -623574269) break;
        }
        for (int b50 = 55; b50 < 68; b50++) {
            key[50] = (byte) b50;
            if (sha1Prefix(key) == -2059160997) break;
        }
        for (int b51 = -104; b51 < -85; b51++) {
            key[51] = (byte) b51;
            if (sha1Prefix(key) == 1001696241) break;
        }
        for (int b52 = -51; b52 < -44; b52++) {
            key[52] = (byte) b52;
            if (sha1Prefix(key) == -1688876968) break;
        }
        for (int b53 = -108; b53 < -93; b53++) {
            key[53] = (byte) b53;
            if (sha1Prefix(key) == 488509239) break;
        }
        for (int b54 = -87; b54 < -74; b54++) {
            key[54] = (byte) b54;
            if (sha1Prefix(key) == -1966154178) break;
        }
        for (int b55 = -43; b55 < -31; b55++) {
            key[55] = (byte) b55;
            if (sha1Prefix(key) == -486664290) break;
        }
        for (int b56 = 47; b56 < 69; b56++) {
            key[56] = (byte) b56;
            if (sha1Prefix(key) == -2115585583) break;
        }
        for (int b57 = -26; b57 < -11; b57++) {
            key[57] = (byte) b57;
            if (sha1Prefix(key) == 1329614030) break;
        }
        for (int b58 = 107; b58 < 115; b58++) {
            key[58] = (byte) b58;
            if (sha1Prefix(key) == -1041278829) break;
        }
        for (int b59 = 31; b59 < 52; b59++) {
            key[59] = (byte) b59;
            if (sha1Prefix(key) == 1433837548) break;
        }
        for (int b60 = -124; b60 < -112; b60++) {
            key[60] = (byte) b60;
            if (sha1Prefix(key) == -710709465) break;
        }
        for (int b61 = 38; b61 < 51; b61++) {
            key[61] = (byte) b61;
            if (sha1Prefix(key) == 4860949) break;
        }
        for (int b62 = -28; b62 < -14; b62++) {
            key[62] = (byte) b62;
            if (sha1Prefix(key) == -1109801081) break;
        }
        for (int b63 = 64; b63 < 78; b63++) {
            key[63] = (byte) b63;
            if (sha1Prefix(key) == 931417215) break;
        }
        for (int b64 = 81; b64 < 100; b64++) {
            key[64] = (byte) b64;
            if (sha1Prefix(key) == -1327743445) break;
        }
        for (int b65 = 26; b65 < 42; b65++) {
            key[65] = (byte) b65;
            if (sha1Prefix(key) == 850384041) break;
        }
        for (int b66 = 100; b66 < 122; b66++) {
            key[66] = (byte) b66;
            if (sha1Prefix(key) == 1049135862) break;
        }
        for (int b67 = -30; b67 < -12; b67++) {
            key[67] = (byte) b67;
            if (sha1Prefix(key) == -360017487) break;
        }
        for (int b68 = 53; b68 < 62; b68++) {
            key[68] = (byte) b68;
            if (sha1Prefix(key) == 483916256) break;
        }
        for (int b69 = -48; b69 < -26; b69++) {
            key[69] = (byte) b69;
            if (sha1Prefix(key) == 1866528921) break;
        }
        for (int b70 = -9; b70 < -3; b70++) {
            key[70] = (byte) b70;
            if (sha1Prefix(key) == -785288056) break;
        }
        // 17 candidates, 111 through 127. The exclusive bound 128 is what makes 127 the last try.
        for (int b71 = 111; b71 < 128; b71++) {
            key[71] = (byte) b71;
            if (sha1Prefix(key) == 397564284) break;
        }
        // Starts at -1 and runs to 22, 24 tries. The second try, 0, leaves the array as the
        // previous loop left it.
        for (int b72 = -1; b72 < 23; b72++) {
            key[72] = (byte) b72;
            if (sha1Prefix(key) == -1706593226) break;
        }
        for (int b73 = -31; b73 < -12; b73++) {
            key[73] = (byte) b73;
            if (sha1Prefix(key) == 1727367589) break;
        }
        for (int b74 = 70; b74 < 75; b74++) {
            key[74] = (byte) b74;
            if (sha1Prefix(key) == -1320330214) break;
        }
        for (int b75 = -4; b75 < 21; b75++) {
            key[75] = (byte) b75;
            if (sha1Prefix(key) == -1386819426) break;
        }
        for (int b76 = 61; b76 < 85; b76++) {
            key[76] = (byte) b76;
            if (sha1Prefix(key) == 2095416147) break;
        }
        for (int b77 = -90; b77 < -72; b77++) {
            key[77] = (byte) b77;
            if (sha1Prefix(key) == -288587210) break;
        }
        for (int b78 = 35; b78 < 64; b78++) {
            key[78] = (byte) b78;
            if (sha1Prefix(key) == -1219755585) break;
        }
        for (int b79 = 26; b79 < 45; b79++) {
            key[79] = (byte) b79;
            if (sha1Prefix(key) == 345921630) break;
        }
        for (int b80 = 87; b80 < 110; b80++) {
            key[80] = (byte) b80;
            if (sha1Prefix(key) == 813601053) break;
        }
        for (int b81 = -119; b81 < -109; b81++) {
            key[81] = (byte) b81;
            if (sha1Prefix(key) == -607756827) break;
        }
        for (int b82 = -77; b82 < -53; b82++) {
            key[82] = (byte) b82;
            if (sha1Prefix(key) == -1124913831) break;
        }
        for (int b83 = 5; b83 < 27; b83++) {
            key[83] = (byte) b83;
            if (sha1Prefix(key) == 1083455940) break;
        }
        for (int b84 = 42; b84 < 66; b84++) {
            key[84] = (byte) b84;
            if (sha1Prefix(key) == -1208157466) break;
        }
        for (int b85 = -93; b85 < -71; b85++) {
            key[85] = (byte) b85;
            if (sha1Prefix(key) == -906506323) break;
        }
        for (int b86 = 38; b86 < 54; b86++) {
            key[86] = (byte) b86;
            if (sha1Prefix(key) == 1230389670) break;
        }
        for (int b87 = -97; b87 < -81; b87++) {
            key[87] = (byte) b87;
            if (sha1Prefix(key) == -1698375136) break;
        }
        for (int b88 = -124; b88 < -119; b88++) {
            key[88] = (byte) b88;
            if (sha1Prefix(key) == -675705591) break;
        }
        for (int b89 = 80; b89 < 96; b89++) {
            key[89] = (byte) b89;
            if (sha1Prefix(key) == 456377007) break;
        }
        for (int b90 = -74; b90 < -62; b90++) {
            key[90] = (byte) b90;
            if (sha1Prefix(key) == -722717464) break;
        }
        for (int b91 = -53; b91 < -45; b91++) {
            key[91] = (byte) b91;
            if (sha1Prefix(key) == 952013309) break;
        }
        for (int b92 = 65; b92 < 81; b92++) {
            key[92] = (byte) b92;
            if (sha1Prefix(key) == -154902262) break;
        }
        for (int b93 = -55; b93 < -46; b93++) {
            key[93] = (byte) b93;
            if (sha1Prefix(key) == 293574226) break;
        }
        for (int b94 = -71; b94 < -49; b94++) {
            key[94] = (byte) b94;
            if (sha1Prefix(key) == -2060438805) break;
        }
        for (int b95 = 21; b95 < 38; b95++) {
            key[95] = (byte) b95;
            if (sha1Prefix(key) == 1863643358) break;
        }
        for (int b96 = 5; b96 < 31; b96++) {
            key[96] = (byte) b96;
            if (sha1Prefix(key) == -867516582) break;
        }
        for (int b97 = 26; b97 < 43; b97++) {
            key[97] = (byte) b97;
            if (sha1Prefix(key) == -927475336) break;
        }
        for (int b98 = -128; b98 < -116; b98++) {
            key[98] = (byte) b98;
            if (sha1Prefix(key) == -64812862) break;
        }
        for (int b99 = -6; b99 < 17; b99++) {
            key[99] = (byte) b99;
            if (sha1Prefix(key) == 1947636705) break;
        }
        for (int b100 = -123; b100 < -102; b100++) {
            key[100] = (byte) b100;
            if (sha1Prefix(key) == 327871627) break;
        }
        for (int b101 = -71; b101 < -55; b101++) {
            key[101] = (byte) b101;
            if (sha1Prefix(key) == 378938049) break;
        }
        for (int b102 = -89; b102 < -68; b102++) {
            key[102] = (byte) b102;
            if (sha1Prefix(key) == 1797176187) break;
        }
        // Starts at 0, so the first try stores nothing new. It hashes the same bytes the previous
        // loop ended with, and the search only really begins at 1. Six tries, 0 through 5.
        for (int b103 = 0; b103 < 6; b103++) {
            key[103] = (byte) b103;
            if (sha1Prefix(key) == -1212663239) break;
        }
        for (int b104 = -100; b104 < -94; b104++) {
            key[104] = (byte) b104;
            if (sha1Prefix(key) == 1751530157) break;
        }
        for (int b105 = -11; b105 < 16; b105++) {
            key[105] = (byte) b105;
            if (sha1Prefix(key) == -478821050) break;
        }
        for (int b106 = -41; b106 < -31; b106++) {
            key[106] = (byte) b106;
            if (sha1Prefix(key) == -728567927) break;
        }
        for (int b107 = 71; b107 < 96; b107++) {
            key[107] = (byte) b107;
            if (sha1Prefix(key) == -62048882) break;
        }
        for (int b108 = -4; b108 < 20; b108++) {
            key[108] = (byte) b108;
            if (sha1Prefix(key) == 512748468) break;
        }
        for (int b109 = 22; b109 < 49; b109++) {
            key[109] = (byte) b109;
            if (sha1Prefix(key) == 888236327) break;
        }
        for (int b110 = -55; b110 < -39; b110++) {
            key[110] = (byte) b110;
            if (sha1Prefix(key) == 454979460) break;
        }
        for (int b111 = -59; b111 < -48; b111++) {
            key[111] = (byte) b111;
            if (sha1Prefix(key) == 905483445) break;
        }
        for (int b112 = 47; b112 < 70; b112++) {
            key[112] = (byte) b112;
            if (sha1Prefix(key) == 1465139642) break;
        }
        for (int b113 = 1; b113 < 20; b113++) {
            key[113] = (byte) b113;
            if (sha1Prefix(key) == 166528531) break;
        }
        for (int b114 = -87; b114 < -78; b114++) {
            key[114] = (byte) b114;
            if (sha1Prefix(key) == -1254976800) break;
        }
        for (int b115 = -115; b115 < -107; b115++) {
            key[115] = (byte) b115;
            if (sha1Prefix(key) == 391505574) break;
        }
        for (int b116 = -61; b116 < -51; b116++) {
            key[116] = (byte) b116;
            if (sha1Prefix(key) == 1363913107) break;
        }
        for (int b117 = 35; b117 < 54; b117++) {
            key[117] = (byte) b117;
            if (sha1Prefix(key) == 168541435) break;
        }
        for (int b118 = 51; b118 < 76; b118++) {
            key[118] = (byte) b118;
            if (sha1Prefix(key) == -385548901) break;
        }
        for (int b119 = -9; b119 < 10; b119++) {
            key[119] = (byte) b119;
            if (sha1Prefix(key) == 1431746061) break;
        }
        // 9 tries from the bottom of the byte range, -128 through -120.
        for (int b120 = -128; b120 < -119; b120++) {
            key[120] = (byte) b120;
            if (sha1Prefix(key) == 579044763) break;
        }
        // Only 5 tries, -128 through -124.
        for (int b121 = -128; b121 < -123; b121++) {
            key[121] = (byte) b121;
            if (sha1Prefix(key) == -119333773) break;
        }
        for (int b122 = -68; b122 < -60; b122++) {
            key[122] = (byte) b122;
            if (sha1Prefix(key) == 2110361889) break;
        }
        for (int b123 = -126; b123 < -100; b123++) {
            key[123] = (byte) b123;
            if (sha1Prefix(key) == 16988188) break;
        }
        for (int b124 = 4; b124 < 20; b124++) {
            key[124] = (byte) b124;
            if (sha1Prefix(key) == -2034677718) break;
        }
        for (int b125 = 40; b125 < 54; b125++) {
            key[125] = (byte) b125;
            if (sha1Prefix(key) == -1183374386) break;
        }
        // 19 candidates, 109 through 127.
        for (int b126 = 109; b126 < 128; b126++) {
            key[126] = (byte) b126;
            if (sha1Prefix(key) == -1971126369) break;
        }
        for (int b127 = -75; b127 < -57; b127++) {
            key[127] = (byte) b127;
            if (sha1Prefix(key) == 681826876) break;
        }
        for (int b128 = -70; b128 < -50; b128++) {
            key[128] = (byte) b128;
            if (sha1Prefix(key) == 860159564) break;
        }
        for (int b129 = -103; b129 < -81; b129++) {
            key[129] = (byte) b129;
            if (sha1Prefix(key) == -939385824) break;
        }
        for (int b130 = 3; b130 < 14; b130++) {
            key[130] = (byte) b130;
            if (sha1Prefix(key) == -703226084) break;
        }
        for (int b131 = -101; b131 < -91; b131++) {
            key[131] = (byte) b131;
            if (sha1Prefix(key) == -1661268160) break;
        }
        for (int b132 = 23; b132 < 48; b132++) {
            key[132] = (byte) b132;
            if (sha1Prefix(key) == -1208767187) break;
        }
        // Three candidates, -4 through -2. The bound -1 is excluded, and 0 is not reached.
        for (int b133 = -4; b133 < -1; b133++) {
            key[133] = (byte) b133;
            if (sha1Prefix(key) == 397310504) break;
        }
        for (int b134 = 41; b134 < 48; b134++) {
            key[134] = (byte) b134;
            if (sha1Prefix(key) == -780691552) break;
        }
        for (int b135 = 48; b135 < 75; b135++) {
            key[135] = (byte) b135;
            if (sha1Prefix(key) == -1660738079) break;
        }
        for (int b136 = 30; b136 < 51; b136++) {
            key[136] = (byte) b136;
            if (sha1Prefix(key) == -1990728403) break;
        }
        for (int b137 = -93; b137 < -71; b137++) {
            key[137] = (byte) b137;
            if (sha1Prefix(key) == -1046141127) break;
        }
        for (int b138 = -125; b138 < -117; b138++) {
            key[138] = (byte) b138;
            if (sha1Prefix(key) == -1801685934) break;
        }
        for (int b139 = 107; b139 < 118; b139++) {
            key[139] = (byte) b139;
            if (sha1Prefix(key) == 1604095850) break;
        }
        for (int b140 = 87; b140 < 105; b140++) {
            key[140] = (byte) b140;
            if (sha1Prefix(key) == -325529518) break;
        }
        for (int b141 = -19; b141 < 6; b141++) {
            key[141] = (byte) b141;
            if (sha1Prefix(key) == -1802668977) break;
        }
        for (int b142 = 39; b142 < 61; b142++) {
            key[142] = (byte) b142;
            if (sha1Prefix(key) == 1319869608) break;
        }
        for (int b143 = -18; b143 < -4; b143++) {
            key[143] = (byte) b143;
            if (sha1Prefix(key) == -471067674) break;
        }
        for (int b144 = 99; b144 < 107; b144++) {
            key[144] = (byte) b144;
            if (sha1Prefix(key) == -1763952014) break;
        }
        for (int b145 = 91; b145 < 103; b145++) {
            key[145] = (byte) b145;
            if (sha1Prefix(key) == 1589116994) break;
        }
        for (int b146 = 37; b146 < 43; b146++) {
            key[146] = (byte) b146;
            if (sha1Prefix(key) == -122662047) break;
        }
        for (int b147 = 3; b147 < 31; b147++) {
            key[147] = (byte) b147;
            if (sha1Prefix(key) == -450975430) break;
        }
        for (int b148 = 39; b148 < 44; b148++) {
            key[148] = (byte) b148;
            if (sha1Prefix(key) == 347286131) break;
        }
        for (int b149 = -48; b149 < -27; b149++) {
            key[149] = (byte) b149;
            if (sha1Prefix(key) == 1327177243) break;
        }
        // Three candidates, 42 through 44.
        for (int b150 = 42; b150 < 45; b150++) {
            key[150] = (byte) b150;
            if (sha1Prefix(key) == 78398899) break;
        }
        for (int b151 = -121; b151 < -109; b151++) {
            key[151] = (byte) b151;
            if (sha1Prefix(key) == 740380535) break;
        }
        for (int b152 = -19; b152 < -5; b152++) {
            key[152] = (byte) b152;
            if (sha1Prefix(key) == -484071984) break;
        }
        for (int b153 = -111; b153 < -93; b153++) {
            key[153] = (byte) b153;
            if (sha1Prefix(key) == 1973324028) break;
        }
        for (int b154 = -80; b154 < -61; b154++) {
            key[154] = (byte) b154;
            if (sha1Prefix(key) == 40139674) break;
        }
        for (int b155 = -123; b155 < -114; b155++) {
            key[155] = (byte) b155;
            if (sha1Prefix(key) == -322587082) break;
        }
        // 22 candidates, 106 through 127.
        for (int b156 = 106; b156 < 128; b156++) {
            key[156] = (byte) b156;
            if (sha1Prefix(key) == -102891169) break;
        }
        for (int b157 = -111; b157 < -82; b157++) {
            key[157] = (byte) b157;
            if (sha1Prefix(key) == 2130116753) break;
        }
        for (int b158 = -106; b158 < -77; b158++) {
            key[158] = (byte) b158;
            if (sha1Prefix(key) == -1660253004) break;
        }
        for (int b159 = 115; b159 < 125; b159++) {
            key[159] = (byte) b159;
            if (sha1Prefix(key) == 735139257) break;
        }
        for (int b160 = 31; b160 < 41; b160++) {
            key[160] = (byte) b160;
            if (sha1Prefix(key) == 1207193432) break;
        }
        for (int b161 = -10; b161 < -4; b161++) {
            key[161] = (byte) b161;
            if (sha1Prefix(key) == 1936098100) break;
        }
        for (int b162 = -73; b162 < -56; b162++) {
            key[162] = (byte) b162;
            if (sha1Prefix(key) == -1090704914) break;
        }
        for (int b163 = -122; b163 < -96; b163++) {
            key[163] = (byte) b163;
            if (sha1Prefix(key) == -1393443130) break;
        }
        for (int b164 = -10; b164 < 7; b164++) {
            key[164] = (byte) b164;
            if (sha1Prefix(key) == 2000359481) break;
        }
        for (int b165 = 68; b165 < 78; b165++) {
            key[165] = (byte) b165;
            if (sha1Prefix(key) == -491219897) break;
        }
        for (int b166 = -84; b166 < -69; b166++) {
            key[166] = (byte) b166;
            if (sha1Prefix(key) == 304830579) break;
        }
        for (int b167 = 41; b167 < 70; b167++) {
            key[167] = (byte) b167;
            if (sha1Prefix(key) == 1102531720) break;
        }
        for (int b168 = -113; b168 < -98; b168++) {
            key[168] = (byte) b168;
            if (sha1Prefix(key) == 38320898) break;
        }
        for (int b169 = 44; b169 < 61; b169++) {
            key[169] = (byte) b169;
            if (sha1Prefix(key) == -2097666277) break;
        }
        for (int b170 = 74; b170 < 82; b170++) {
            key[170] = (byte) b170;
            if (sha1Prefix(key) == -952149256) break;
        }
        for (int b171 = -109; b171 < -91; b171++) {
            key[171] = (byte) b171;
            if (sha1Prefix(key) == 172129569) break;
        }
        for (int b172 = 12; b172 < 31; b172++) {
            key[172] = (byte) b172;
            if (sha1Prefix(key) == 1105833573) break;
        }
        for (int b173 = 2; b173 < 10; b173++) {
            key[173] = (byte) b173;
            if (sha1Prefix(key) == 1497241446) break;
        }
        for (int b174 = 59; b174 < 87; b174++) {
            key[174] = (byte) b174;
            if (sha1Prefix(key) == 549075388) break;
        }
        for (int b175 = 28; b175 < 49; b175++) {
            key[175] = (byte) b175;
            if (sha1Prefix(key) == -912110773) break;
        }
        for (int b176 = 14; b176 < 38; b176++) {
            key[176] = (byte) b176;
            if (sha1Prefix(key) == 1718742649) break;
        }
        // Three candidates, 47 through 49.
        for (int b177 = 47; b177 < 50; b177++) {
            key[177] = (byte) b177;
            if (sha1Prefix(key) == 402298544) break;
        }
        for (int b178 = -22; b178 < -8; b178++) {
            key[178] = (byte) b178;
            if (sha1Prefix(key) == -1786553628) break;
        }
        for (int b179 = -106; b179 < -91; b179++) {
            key[179] = (byte) b179;
            if (sha1Prefix(key) == -1588914288) break;
        }
        for (int b180 = 84; b180 < 105; b180++) {
            key[180] = (byte) b180;
            if (sha1Prefix(key) == 1717051090) break;
        }
        for (int b181 = -17; b181 < 2; b181++) {
            key[181] = (byte) b181;
            if (sha1Prefix(key) == 1602076011) break;
        }
        for (int b182 = -19; b182 < -10; b182++) {
            key[182] = (byte) b182;
            if (sha1Prefix(key) == -814130642) break;
        }
        for (int b183 = 81; b183 < 98; b183++) {
            key[183] = (byte) b183;
            if (sha1Prefix(key) == -105748295) break;
        }
        for (int b184 = -68; b184 < -48; b184++) {
            key[184] = (byte) b184;
            if (sha1Prefix(key) == 32338661) break;
        }
        // Another one-value range: 127 is stored on the single pass, and the comparison after it
        // cannot change the outcome. Position 185 always ends up as 127.
        for (int b185 = 127; b185 < 128; b185++) {
            key[185] = (byte) b185;
            if (sha1Prefix(key) == 436350222) break;
        }
        // Three candidates, 62 through 64.
        for (int b186 = 62; b186 < 65; b186++) {
            key[186] = (byte) b186;
            if (sha1Prefix(key) == 244904775) break;
        }
        for (int b187 = -79; b187 < -64; b187++) {
            key[187] = (byte) b187;
            if (sha1Prefix(key) == -813863849) break;
        }
        for (int b188 = 104; b188 < 116; b188++) {
            key[188] = (byte) b188;
            if (sha1Prefix(key) == 965567731) break;
        }
        // 30 candidates, 66 through 95, one of the wider ranges. In the worst case this single
        // position costs 30 full digests.
        for (int b189 = 66; b189 < 96; b189++) {
            key[189] = (byte) b189;
            if (sha1Prefix(key) == 1962227033) break;
        }
        for (int b190 = -69; b190 < -52; b190++) {
            key[190] = (byte) b190;
            if (sha1Prefix(key) == -1938935892) break;
        }
        for (int b191 = -22; b191 < -5; b191++) {
            key[191] = (byte) b191;
            if (sha1Prefix(key) == -1299458760) break;
        }
        for (int b192 = -4; b192 < 3; b192++) {
            key[192] = (byte) b192;
            if (sha1Prefix(key) == 112726168) break;
        }
        for (int b193 = 17; b193 < 24; b193++) {
            key[193] = (byte) b193;
            if (sha1Prefix(key) == -386699336) break;
        }
        for (int b194 = -116; b194 < -92; b194++) {
            key[194] = (byte) b194;
            if (sha1Prefix(key) == -156940995) break;
        }
        for (int b195 = 51; b195 < 75; b195++) {
            key[195] = (byte) b195;
            if (sha1Prefix(key) == 224667214) break;
        }
        for (int b196 = -49; b196 < -32; b196++) {
            key[196] = (byte) b196;
            if (sha1Prefix(key) == 1550061851) break;
        }
        for (int b197 = 99; b197 < 115; b197++) {
            key[197] = (byte) b197;
            if (sha1Prefix(key) == -48261424) break;
        }
        for (int b198 = -48; b198 < -22; b198++) {
            key[198] = (byte) b198;
            if (sha1Prefix(key) == 2000079641) break;
        }
        for (int b199 = 95; b199 < 102; b199++) {
            key[199] = (byte) b199;
            if (sha1Prefix(key) == 117121676) break;
        }
        // Three candidates, 49 through 51.
        for (int b200 = 49; b200 < 52; b200++) {
            key[200] = (byte) b200;
            if (sha1Prefix(key) == 2003409528) break;
        }
        for (int b201 = -58; b201 < -39; b201++) {
            key[201] = (byte) b201;
            if (sha1Prefix(key) == -1796050632) break;
        }
        for (int b202 = -62; b202 < -37; b202++) {
            key[202] = (byte) b202;
            if (sha1Prefix(key) == -287238280) break;
        }
        for (int b203 = -94; b203 < -74; b203++) {
            key[203] = (byte) b203;
            if (sha1Prefix(key) == 1812802896) break;
        }
        for (int b204 = -59; b204 < -37; b204++) {
            key[204] = (byte) b204;
            if (sha1Prefix(key) == -394154043) break;
        }
        for (int b205 = 27; b205 < 56; b205++) {
            key[205] = (byte) b205;
            if (sha1Prefix(key) == 1811483637) break;
        }
        // 11 candidates, 117 through 127.
        for (int b206 = 117; b206 < 128; b206++) {
            key[206] = (byte) b206;
            if (sha1Prefix(key) == 894045952) break;
        }
        for (int b207 = -88; b207 < -78; b207++) {
            key[207] = (byte) b207;
            if (sha1Prefix(key) == -1882588745) break;
        }
        for (int b208 = -51; b208 < -40; b208++) {
            key[208] = (byte) b208;
            if (sha1Prefix(key) == -1139064741) break;
        }
        for (int b209 = 109; b209 < 127; b209++) {
            key[209] = (byte) b209;
            if (sha1Prefix(key) == 890284552) break;
        }
        for (int b210 = 10; b210 < 30; b210++) {
            key[210] = (byte) b210;
            if (sha1Prefix(key) == 964622942) break;
        }
        for (int b211 = 98; b211 < 119; b211++) {
            key[211] = (byte) b211;
            if (sha1Prefix(key) == -2118451340) break;
        }
        for (int b212 = 47; b212 < 69; b212++) {
            key[212] = (byte) b212;
            if (sha1Prefix(key) == 678222165) break;
        }
        for (int b213 = -35; b213 < -23; b213++) {
            key[213] = (byte) b213;
            if (sha1Prefix(key) == 315341347) break;
        }
        for (int b214 = 15; b214 < 38; b214++) {
            key[214] = (byte) b214;
            if (sha1Prefix(key) == 1859661543) break;
        }
        // 16 candidates, -15 through 0, with 0 as the last try. If nothing earlier matches, the
        // loop ends on 0, which leaves this position exactly as the array started.
        for (int b215 = -15; b215 < 1; b215++) {
            key[215] = (byte) b215;
            if (sha1Prefix(key) == 314205157) break;
        }
        for (int b216 = 107; b216 < 121; b216++) {
            key[216] = (byte) b216;
            if (sha1Prefix(key) == -1978952342) break;
        }
        for (int b217 = 45; b217 < 68; b217++) {
            key[217] = (byte) b217;
            if (sha1Prefix(key) == -631341577) break;
        }
        for (int b218 = -125; b218 < -110; b218++) {
            key[218] = (byte) b218;
            if (sha1Prefix(key) == -105256030) break;
        }
        for (int b219 = -40; b219 < -26; b219++) {
            key[219] = (byte) b219;
            if (sha1Prefix(key) == 1738386234) break;
        }
        for (int b220 = 29; b220 < 48; b220++) {
            key[220] = (byte) b220;
            if (sha1Prefix(key) == 251680046) break;
        }
        for (int b221 = 53; b221 < 71; b221++) {
            key[221] = (byte) b221;
            if (sha1Prefix(key) == 1622478857) break;
        }
        for (int b222 = -75; b222 < -51; b222++) {
            key[222] = (byte) b222;
            if (sha1Prefix(key) == 1385227346) break;
        }
        // Two candidates, 88 and 89.
        for (int b223 = 88; b223 < 90; b223++) {
            key[223] = (byte) b223;
            if (sha1Prefix(key) == -1948151546) break;
        }
        for (int b224 = -43; b224 < -30; b224++) {
            key[224] = (byte) b224;
            if (sha1Prefix(key) == 858071513) break;
        }
        for (int b225 = 99; b225 < 113; b225++) {
            key[225] = (byte) b225;
            if (sha1Prefix(key) == -2060495615) break;
        }
        for (int b226 = -21; b226 < 4; b226++) {
            key[226] = (byte) b226;
            if (sha1Prefix(key) == -79459301) break;
        }
        for (int b227 = -83; b227 < -70; b227++) {
            key[227] = (byte) b227;
            if (sha1Prefix(key) == 177015769) break;
        }
        for (int b228 = -16; b228 < -9; b228++) {
            key[228] = (byte) b228;
            if (sha1Prefix(key) == -2052829722) break;
        }
        for (int b229 = -29; b229 < -18; b229++) {
            key[229] = (byte) b229;
            if (sha1Prefix(key) == -1147265845) break;
        }
        for (int b230 = -86; b230 < -65; b230++) {
            key[230] = (byte) b230;
            if (sha1Prefix(key) == 1297541019) break;
        }
        // Three candidates, -23 through -21.
        for (int b231 = -23; b231 < -20; b231++) {
            key[231] = (byte) b231;
            if (sha1Prefix(key) == -258921606) break;
        }
        for (int b232 = 18; b232 < 41; b232++) {
            key[232] = (byte) b232;
            if (sha1Prefix(key) == -882187427) break;
        }
        for (int b233 = 1; b233 < 17; b233++) {
            key[233] = (byte) b233;
            if (sha1Prefix(key) == -1488101128) break;
        }
        for (int b234 = -69; b234 < -54; b234++) {
            key[234] = (byte) b234;
            if (sha1Prefix(key) == -1453417175) break;
        }
        for (int b235 = 76; b235 < 87; b235++) {
            key[235] = (byte) b235;
            if (sha1Prefix(key) == -1006707907) break;
        }
        for (int b236 = -15; b236 < -1; b236++) {
            key[236] = (byte) b236;
            if (sha1Prefix(key) == -263402924) break;
        }
        for (int b237 = -49; b237 < -30; b237++) {
            key[237] = (byte) b237;
            if (sha1Prefix(key) == 402274569) break;
        }
        for (int b238 = -57; b238 < -44; b238++) {
            key[238] = (byte) b238;
            if (sha1Prefix(key) == -573052318) break;
        }
        for (int b239 = 58; b239 < 71; b239++) {
            key[239] = (byte) b239;
            if (sha1Prefix(key) == -359093592) break;
        }
        for (int b240 = -94; b240 < -78; b240++) {
            key[240] = (byte) b240;
            if (sha1Prefix(key) == -751977873) break;
        }
        for (int b241 = 96; b241 < 110; b241++) {
            key[241] = (byte) b241;
            if (sha1Prefix(key) == 1227273831) break;
        }
        for (int b242 = -46; b242 < -27; b242++) {
            key[242] = (byte) b242;
            if (sha1Prefix(key) == 1813363689) break;
        }
        for (int b243 = -28; b243 < -16; b243++) {
            key[243] = (byte) b243;
            if (sha1Prefix(key) == 260093098) break;
        }
        for (int b244 = 65; b244 < 75; b244++) {
            key[244] = (byte) b244;
            if (sha1Prefix(key) == -1651133836) break;
        }
        // Two candidates, 126 and 127, the top of the byte range.
        for (int b245 = 126; b245 < 128; b245++) {
            key[245] = (byte) b245;
            if (sha1Prefix(key) == 542340197) break;
        }
        for (int b246 = -71; b246 < -62; b246++) {
            key[246] = (byte) b246;
            if (sha1Prefix(key) == -180865336) break;
        }
        for (int b247 = -69; b247 < -42; b247++) {
            key[247] = (byte) b247;
            if (sha1Prefix(key) == 976684287) break;
        }
        for (int b248 = -107; b248 < -88; b248++) {
            key[248] = (byte) b248;
            if (sha1Prefix(key) == -1931140427) break;
        }
        for (int b249 = -70; b249 < -51; b249++) {
            key[249] = (byte) b249;
            if (sha1Prefix(key) == 1394555056) break;
        }
        // 20 candidates, -20 through -1. The exclusive bound 0 keeps 0 itself out of the search.
        for (int b250 = -20; b250 < 0; b250++) {
            key[250] = (byte) b250;
            if (sha1Prefix(key) == 459891058) break;
        }
        for (int b251 = -9; b251 < 2; b251++) {
            key[251] = (byte) b251;
            if (sha1Prefix(key) == -918254778) break;
        }
        for (int b252 = 102; b252 < 117; b252++) {
            key[252] = (byte) b252;
            if (sha1Prefix(key) == 503141467) break;
        }
        for (int b253 = 78; b253 < 91; b253++) {
            key[253] = (byte) b253;
            if (sha1Prefix(key) == -2043440715) break;
        }
        for (int b254 = 88; b254 < 103; b254++) {
            key[254] = (byte) b254;
            if (sha1Prefix(key) == 1697464098) break;
        }
        // 30 candidates, -103 through -74.
        for (int b255 = -103; b255 < -73; b255++) {
            key[255] = (byte) b255;
            if (sha1Prefix(key) == -615983537) break;
        }
        // 8 candidates, 120 through 127.
        for (int b256 = 120; b256 < 128; b256++) {
            key[256] = (byte) b256;
            if (sha1Prefix(key) == -31159231) break;
        }
        for (int b257 = -77; b257 < -52; b257++) {
            key[257] = (byte) b257;
            if (sha1Prefix(key) == -1647115557) break;
        }
        // 17 candidates, 111 through 127.
        for (int b258 = 111; b258 < 128; b258++) {
            key[258] = (byte) b258;
            if (sha1Prefix(key) == 466100112) break;
        }
        // 10 candidates, 118 through 127.
        for (int b259 = 118; b259 < 128; b259++) {
            key[259] = (byte) b259;
            if (sha1Prefix(key) == 2027058160) break;
        }
        for (int b260 = -68; b260 < -51; b260++) {
            key[260] = (byte) b260;
            if (sha1Prefix(key) == 1535172178) break;
        }
        // 23 candidates, 105 through 127.
        for (int b261 = 105; b261 < 128; b261++) {
            key[261] = (byte) b261;
            if (sha1Prefix(key) == -1535602859) break;
        }
        for (int b262 = -80; b262 < -52; b262++) {
            key[262] = (byte) b262;
            if (sha1Prefix(key) == 2119935293) break;
        }
        for (int b263 = 32; b263 < 54; b263++) {
            key[263] = (byte) b263;
            if (sha1Prefix(key) == 584114480) break;
        }
        for (int b264 = 113; b264 < 125; b264++) {
            key[264] = (byte) b264;
            if (sha1Prefix(key) == -2020622862) break;
        }
        for (int b265 = 74; b265 < 79; b265++) {
            key[265] = (byte) b265;
            if (sha1Prefix(key) == -839428542) break;
        }
        for (int b266 = 100; b266 < 127; b266++) {
            key[266] = (byte) b266;
            if (sha1Prefix(key) == 763814704) break;
        }
        for (int b267 = 96; b267 < 111; b267++) {
            key[267] = (byte) b267;
            if (sha1Prefix(key) == -460375162) break;
        }
        for (int b268 = -16; b268 < -12; b268++) {
            key[268] = (byte) b268;
            if (sha1Prefix(key) == 1155925324) break;
        }
        for (int b269 = 31; b269 < 43; b269++) {
            key[269] = (byte) b269;
            if (sha1Prefix(key) == -1051467180) break;
        }
        for (int b270 = -87; b270 < -68; b270++) {
            key[270] = (byte) b270;
            if (sha1Prefix(key) == 147899581) break;
        }
        // 8 candidates, -128 through -121.
        for (int b271 = -128; b271 < -120; b271++) {
            key[271] = (byte) b271;
            if (sha1Prefix(key) == 2062467483) break;
        }
        for (int b272 = 70; b272 < 86; b272++) {
            key[272] = (byte) b272;
            if (sha1Prefix(key) == 297002000) break;
        }
        for (int b273 = 32; b273 < 36; b273++) {
            key[273] = (byte) b273;
            if (sha1Prefix(key) == -2143795451) break;
        }
        for (int b274 = 58; b274 < 69; b274++) {
            key[274] = (byte) b274;
            if (sha1Prefix(key) == 759927578) break;
        }
        for (int b275 = -88; b275 < -71; b275++) {
            key[275] = (byte) b275;
            if (sha1Prefix(key) == -2026395675) break;
        }
        for (int b276 = -115; b276 < -99; b276++) {
            key[276] = (byte) b276;
            if (sha1Prefix(key) == 1510133891) break;
        }
        for (int b277 = -126; b277 < -114; b277++) {
            key[277] = (byte) b277;
            if (sha1Prefix(key) == 1882660864) break;
        }
        for (int b278 = 89; b278 < 94; b278++) {
            key[278] = (byte) b278;
            if (sha1Prefix(key) == 987815863) break;
        }
        for (int b279 = -27; b279 < -12; b279++) {
            key[279] = (byte) b279;
            if (sha1Prefix(key) == 1607173144) break;
        }
        for (int b280 = 18; b280 < 25; b280++) {
            key[280] = (byte) b280;
            if (sha1Prefix(key) == -1256850215) break;
        }
        for (int b281 = 24; b281 < 33; b281++) {
            key[281] = (byte) b281;
            if (sha1Prefix(key) == -1569353600) break;
        }
        for (int b282 = 42; b282 < 62; b282++) {
            key[282] = (byte) b282;
            if (sha1Prefix(key) == 1732023008) break;
        }
        for (int b283 = -119; b283 < -94; b283++) {
            key[283] = (byte) b283;
            if (sha1Prefix(key) == 1821455605) break;
        }
        for (int b284 = 48; b284 < 61; b284++) {
            key[284] = (byte) b284;
            if (sha1Prefix(key) == -352643766) break;
        }
        // Five candidates, -127 through -123. Unlike several neighbouring ranges this one starts
        // one above -128.
        for (int b285 = -127; b285 < -122; b285++) {
            key[285] = (byte) b285;
            if (sha1Prefix(key) == 674983128) break;
        }
        for (int b286 = 38; b286 < 49; b286++) {
            key[286] = (byte) b286;
            if (sha1Prefix(key) == -1216713705) break;
        }
        for (int b287 = -91; b287 < -72; b287++) {
            key[287] = (byte) b287;
            if (sha1Prefix(key) == -1785630591) break;
        }
        for (int b288 = 24; b288 < 32; b288++) {
            key[288] = (byte) b288;
            if (sha1Prefix(key) == 888169589) break;
        }
        // 16 candidates, -128 through -113.
        for (int b289 = -128; b289 < -112; b289++) {
            key[289] = (byte) b289;
            if (sha1Prefix(key) == -1728494643) break;
        }
        for (int b290 = 101; b290 < 106; b290++) {
            key[290] = (byte) b290;
            if (sha1Prefix(key) == -912645436) break;
        }
        for (int b291 = 22; b291 < 45; b291++) {
            key[291] = (byte) b291;
            if (sha1Prefix(key) == 508759641) break;
        }
        for (int b292 = 36; b292 < 57; b292++) {
            key[292] = (byte) b292;
            if (sha1Prefix(key) == -1330726827) break;
        }
        for (int b293 = 111; b293 < 123; b293++) {
            key[293] = (byte) b293;
            if (sha1Prefix(key) == 251059272) break;
        }
        for (int b294 = 73; b294 < 99; b294++) {
            key[294] = (byte) b294;
            if (sha1Prefix(key) == -1584757210) break;
        }
        for (int b295 = 99; b295 < 116; b295++) {
            key[295] = (byte) b295;
            if (sha1Prefix(key) == -333876744) break;
        }
        for (int b296 = -46; b296 < -25; b296++) {
            key[296] = (byte) b296;
            if (sha1Prefix(key) == -16938188) break;
        }
        for (int b297 = -46; b297 < -31; b297++) {
            key[297] = (byte) b297;
            if (sha1Prefix(key) == -885333884) break;
        }
        for (int b298 = -80; b298 < -54; b298++) {
            key[298] = (byte) b298;
            if (sha1Prefix(key) == -2125465852) break;
        }
        for (int b299 = 8; b299 < 27; b299++) {
            key[299] = (byte) b299;
            if (sha1Prefix(key) == -1171808804) break;
        }
        for (int b300 = 5; b300 < 21; b300++) {
            key[300] = (byte) b300;
            if (sha1Prefix(key) == -456269905) break;
        }
        for (int b301 = -108; b301 < -82; b301++) {
            key[301] = (byte) b301;
            if (sha1Prefix(key) == 51413933) break;
        }
        for (int b302 = 30; b302 < 52; b302++) {
            key[302] = (byte) b302;
            if (sha1Prefix(key) == -1061751327) break;
        }
        for (int b303 = -30; b303 < -19; b303++) {
            key[303] = (byte) b303;
            if (sha1Prefix(key) == -1273420187) break;
        }
        for (int b304 = 99; b304 < 119; b304++) {
            key[304] = (byte) b304;
            if (sha1Prefix(key) == 803247499) break;
        }
        for (int b305 = 86; b305 < 103; b305++) {
            key[305] = (byte) b305;
            if (sha1Prefix(key) == 1799961206) break;
        }
        for (int b306 = -52; b306 < -38; b306++) {
            key[306] = (byte) b306;
            if (sha1Prefix(key) == 1355101641) break;
        }
        for (int b307 = -26; b307 < -15; b307++) {
            key[307] = (byte) b307;
            if (sha1Prefix(key) == 1916120291) break;
        }
        for (int b308 = -55; b308 < -44; b308++) {
            key[308] = (byte) b308;
            if (sha1Prefix(key) == 162195582) break;
        }
        for (int b309 = -70; b309 < -42; b309++) {
            key[309] = (byte) b309;
            if (sha1Prefix(key) == 1986612632) break;
        }
        for (int b310 = -100; b310 < -82; b310++) {
            key[310] = (byte) b310;
            if (sha1Prefix(key) == -168125523) break;
        }
        for (int b311 = -14; b311 < -3; b311++) {
            key[311] = (byte) b311;
            if (sha1Prefix(key) == 1230687931) break;
        }
        for (int b312 = 12; b312 < 29; b312++) {
            key[312] = (byte) b312;
            if (sha1Prefix(key) == 949285005) break;
        }
        for (int b313 = -110; b313 < -104; b313++) {
            key[313] = (byte) b313;
            if (sha1Prefix(key) == 2100384409) break;
        }
        for (int b314 = -42; b314 < -24; b314++) {
            key[314] = (byte) b314;
            if (sha1Prefix(key) == -369286113) break;
        }
        for (int b315 = 118; b315 < 128; b315++) {
            key[315] = (byte) b315;
            if (sha1Prefix(key) == -2097663633) break;
        }
        for (int b316 = -42; b316 < -23; b316++) {
            key[316] = (byte) b316;
            if (sha1Prefix(key) == -657649292) break;
        }
        for (int b317 = -29; b317 < -24; b317++) {
            key[317] = (byte) b317;
            if (sha1Prefix(key) == 2141798811) break;
        }
        for (int b318 = -65; b318 < -41; b318++) {
            key[318] = (byte) b318;
            if (sha1Prefix(key) == 244435187) break;
        }
        for (int b319 = -126; b319 < -117; b319++) {
            key[319] = (byte) b319;
            if (sha1Prefix(key) == 657309282) break;
        }
        for (int b320 = 112; b320 < 128; b320++) {
            key[320] = (byte) b320;
            if (sha1Prefix(key) == -63807826) break;
        }
        for (int b321 = -20; b321 < -14; b321++) {
            key[321] = (byte) b321;
            if (sha1Prefix(key) == -635783723) break;
        }
        for (int b322 = -51; b322 < -27; b322++) {
            key[322] = (byte) b322;
            if (sha1Prefix(key) == 684476308) break;
        }
        for (int b323 = -8; b323 < 8; b323++) {
            key[323] = (byte) b323;
            if (sha1Prefix(key) == -2013797293) break;
        }
        for (int b324 = 36; b324 < 53; b324++) {
            key[324] = (byte) b324;
            if (sha1Prefix(key) == -92275586) break;
        }
        for (int b325 = -44; b325 < -21; b325++) {
            key[325] = (byte) b325;
            if (sha1Prefix(key) == 1314424847) break;
        }
        for (int b326 = -128; b326 < -112; b326++) {
            key[326] = (byte) b326;
            if (sha1Prefix(key) == -634401779) break;
        }
        for (int b327 = 16; b327 < 24; b327++) {
            key[327] = (byte) b327;
            if (sha1Prefix(key) == -548104617) break;
        }
        // Two candidates, 121 and 122.
        for (int b328 = 121; b328 < 123; b328++) {
            key[328] = (byte) b328;
            if (sha1Prefix(key) == 167541185) break;
        }
        for (int b329 = -105; b329 < -83; b329++) {
            key[329] = (byte) b329;
            if (sha1Prefix(key) == 427909111) break;
        }
        for (int b330 = -128; b330 < -113; b330++) {
            key[330] = (byte) b330;
            if (sha1Prefix(key) == 389614598) break;
        }
        for (int b331 = 62; b331 < 82; b331++) {
            key[331] = (byte) b331;
            if (sha1Prefix(key) == -1628261160) break;
        }
        for (int b332 = 78; b332 < 83; b332++) {
            key[332] = (byte) b332;
            if (sha1Prefix(key) == 545580300) break;
        }
        for (int b333 = -37; b333 < -11; b333++) {
            key[333] = (byte) b333;
            if (sha1Prefix(key) == -701882162) break;
        }
        for (int b334 = 32; b334 < 45; b334++) {
            key[334] = (byte) b334;
            if (sha1Prefix(key) == -236151876) break;
        }
        for (int b335 = -32; b335 < -16; b335++) {
            key[335] = (byte) b335;
            if (sha1Prefix(key) == -583069702) break;
        }
        for (int b336 = 102; b336 < 120; b336++) {
            key[336] = (byte) b336;
            if (sha1Prefix(key) == 647320462) break;
        }
        for (int b337 = 14; b337 < 33; b337++) {
            key[337] = (byte) b337;
            if (sha1Prefix(key) == -825709703) break;
        }
        for (int b338 = 38; b338 < 49; b338++) {
            key[338] = (byte) b338;
            if (sha1Prefix(key) == 2118657395) break;
        }
        for (int b339 = -93; b339 < -82; b339++) {
            key[339] = (byte) b339;
            if (sha1Prefix(key) == 66723732) break;
        }
        for (int b340 = 99; b340 < 120; b340++) {
            key[340] = (byte) b340;
            if (sha1Prefix(key) == -1762813921) break;
        }
        for (int b341 = 114; b341 < 120; b341++) {
            key[341] = (byte) b341;
            if (sha1Prefix(key) == -1760823360) break;
        }
        for (int b342 = 102; b342 < 118; b342++) {
            key[342] = (byte) b342;
            if (sha1Prefix(key) == -1477796927) break;
        }
        for (int b343 = -5; b343 < 13; b343++) {
            key[343] = (byte) b343;
            if (sha1Prefix(key) == -230359518) break;
        }
        for (int b344 = 31; b344 < 43; b344++) {
            key[344] = (byte) b344;
            if (sha1Prefix(key) == 1804114058) break;
        }
        for (int b345 = 75; b345 < 90; b345++) {
            key[345] = (byte) b345;
            if (sha1Prefix(key) == 704690500) break;
        }
        for (int b346 = 30; b346 < 46; b346++) {
            key[346] = (byte) b346;
            if (sha1Prefix(key) == -809400658) break;
        }
        // 31 candidates, 33 through 63, among the widest ranges here. The worst case is 31 digests
        // for this one position.
        for (int b347 = 33; b347 < 64; b347++) {
            key[347] = (byte) b347;
            if (sha1Prefix(key) == -138181434) break;
        }
        for (int b348 = -117; b348 < -88; b348++) {
            key[348] = (byte) b348;
            if (sha1Prefix(key) == -736911117) break;
        }
        for (int b349 = 17; b349 < 31; b349++) {
            key[349] = (byte) b349;
            if (sha1Prefix(key) == -1497666694) break;
        }
        for (int b350 = -39; b350 < -19; b350++) {
            key[350] = (byte) b350;
            if (sha1Prefix(key) == 730948806) break;
        }
        for (int b351 = -102; b351 < -96; b351++) {
            key[351] = (byte) b351;
            if (sha1Prefix(key) == -796012372) break;
        }
        for (int b352 = 31; b352 < 46; b352++) {
            key[352] = (byte) b352;
            if (sha1Prefix(key) == 583011491) break;
        }
        for (int b353 = 20; b353 < 29; b353++) {
            key[353] = (byte) b353;
            if (sha1Prefix(key) == -2018499631) break;
        }
        for (int b354 = -28; b354 < -18; b354++) {
            key[354] = (byte) b354;
            if (sha1Prefix(key) == 1106174570) break;
        }
        for (int b355 = -11; b355 < 12; b355++) {
            key[355] = (byte) b355;
            if (sha1Prefix(key) == -1548459948) break;
        }
        for (int b356 = 16; b356 < 41; b356++) {
            key[356] = (byte) b356;
            if (sha1Prefix(key) == -872786394) break;
        }
        for (int b357 = 4; b357 < 31; b357++) {
            key[357] = (byte) b357;
            if (sha1Prefix(key) == -2023894030) break;
        }
        for (int b358 = 48; b358 < 62; b358++) {
            key[358] = (byte) b358;
            if (sha1Prefix(key) == -1812702246) break;
        }
        for (int b359 = 95; b359 < 101; b359++) {
            key[359] = (byte) b359;
            if (sha1Prefix(key) == -244380069) break;
        }
        for (int b360 = 73; b360 < 97; b360++) {
            key[360] = (byte) b360;
            if (sha1Prefix(key) == -663353159) break;
        }
        for (int b361 = 71; b361 < 75; b361++) {
            key[361] = (byte) b361;
            if (sha1Prefix(key) == -1590413328) break;
        }
        for (int b362 = 100; b362 < 120; b362++) {
            key[362] = (byte) b362;
            if (sha1Prefix(key) == -73085870) break;
        }
        // Three candidates, 49 through 51.
        for (int b363 = 49; b363 < 52; b363++) {
            key[363] = (byte) b363;
            if (sha1Prefix(key) == -1330488124) break;
        }
        for (int b364 = -119; b364 < -100; b364++) {
            key[364] = (byte) b364;
            if (sha1Prefix(key) == -1421117869) break;
        }
        for (int b365 = 103; b365 < 108; b365++) {
            key[365] = (byte) b365;
            if (sha1Prefix(key) == 685251225) break;
        }
        for (int b366 = -128; b366 < -108; b366++) {
            key[366] = (byte) b366;
            if (sha1Prefix(key) == -1576307415) break;
        }
        for (int b367 = 50; b367 < 59; b367++) {
            key[367] = (byte) b367;
            if (sha1Prefix(key) == -1607863056) break;
        }
        for (int b368 = -20; b368 < 5; b368++) {
            key[368] = (byte) b368;
            if (sha1Prefix(key) == 1783381015) break;
        }
        for (int b369 = 105; b369 < 123; b369++) {
            key[369] = (byte) b369;
            if (sha1Prefix(key) == -1053328801) break;
        }
        for (int b370 = -116; b370 < -98; b370++) {
            key[370] = (byte) b370;
            if (sha1Prefix(key) == 561032114) break;
        }
        for (int b371 = -118; b371 < -110; b371++) {
            key[371] = (byte) b371;
            if (sha1Prefix(key) == 1992954863) break;
        }
        for (int b372 = 95; b372 < 103; b372++) {
            key[372] = (byte) b372;
            if (sha1Prefix(key) == -1067926256) break;
        }
        for (int b373 = -124; b373 < -101; b373++) {
            key[373] = (byte) b373;
            if (sha1Prefix(key) == 402969973) break;
        }
        for (int b374 = 22; b374 < 39; b374++) {
            key[374] = (byte) b374;
            if (sha1Prefix(key) == -911458391) break;
        }
        for (int b375 = -55; b375 < -40; b375++) {
            key[375] = (byte) b375;
            if (sha1Prefix(key) == 881843115) break;
        }
        for (int b376 = 21; b376 < 44; b376++) {
            key[376] = (byte) b376;
            if (sha1Prefix(key) == 2013750377) break;
        }
        for (int b377 = 20; b377 < 47; b377++) {
            key[377] = (byte) b377;
            if (sha1Prefix(key) == 1674183578) break;
        }
        for (int b378 = -77; b378 < -65; b378++) {
            key[378] = (byte) b378;
            if (sha1Prefix(key) == 1067537554) break;
        }
        for (int b379 = 43; b379 < 60; b379++) {
            key[379] = (byte) b379;
            if (sha1Prefix(key) == 2019364757) break;
        }
        for (int b380 = -128; b380 < -108; b380++) {
            key[380] = (byte) b380;
            if (sha1Prefix(key) == 1435979862) break;
        }
        for (int b381 = 4; b381 < 27; b381++) {
            key[381] = (byte) b381;
            if (sha1Prefix(key) == -788026845) break;
        }
        for (int b382 = -80; b382 < -75; b382++) {
            key[382] = (byte) b382;
            if (sha1Prefix(key) == -803394467) break;
        }
        for (int b383 = 23; b383 < 44; b383++) {
            key[383] = (byte) b383;
            if (sha1Prefix(key) == -873400926) break;
        }
        for (int b384 = -55; b384 < -43; b384++) {
            key[384] = (byte) b384;
            if (sha1Prefix(key) == -109397650) break;
        }
        for (int b385 = -71; b385 < -56; b385++) {
            key[385] = (byte) b385;
            if (sha1Prefix(key) == -120731385) break;
        }
        // 30 candidates, -24 through 5, crossing zero.
        for (int b386 = -24; b386 < 6; b386++) {
            key[386] = (byte) b386;
            if (sha1Prefix(key) == 201205371) break;
        }
        for (int b387 = -112; b387 < -101; b387++) {
            key[387] = (byte) b387;
            if (sha1Prefix(key) == -1000713494) break;
        }
        for (int b388 = -5; b388 < 7; b388++) {
            key[388] = (byte) b388;
            if (sha1Prefix(key) == 769851079) break;
        }
        for (int b389 = 65; b389 < 82; b389++) {
            key[389] = (byte) b389;
            if (sha1Prefix(key) == 1974707201) break;
        }
        for (int b390 = -111; b390 < -97; b390++) {
            key[390] = (byte) b390;
            if (sha1Prefix(key) == -1687723922) break;
        }
        for (int b391 = -87; b391 < -62; b391++) {
            key[391] = (byte) b391;
            if (sha1Prefix(key) == 1394707221) break;
        }
        for (int b392 = 54; b392 < 80; b392++) {
            key[392] = (byte) b392;
            if (sha1Prefix(key) == 1465346777) break;
        }
        for (int b393 = -2; b393 < 9; b393++) {
            key[393] = (byte) b393;
            if (sha1Prefix(key) == 1315209201) break;
        }
        for (int b394 = 107; b394 < 128; b394++) {
            key[394] = (byte) b394;
            if (sha1Prefix(key) == -1188861218) break;
        }
        for (int b395 = 1; b395 < 14; b395++) {
            key[395] = (byte) b395;
            if (sha1Prefix(key) == -962926608) break;
        }
        for (int b396 = 6; b396 < 13; b396++) {
            key[396] = (byte) b396;
            if (sha1Prefix(key) == 1080287418) break;
        }
        for (int b397 = -89; b397 < -70; b397++) {
            key[397] = (byte) b397;
            if (sha1Prefix(key) == -519276532) break;
        }
        for (int b398 = 58; b398 < 77; b398++) {
            key[398] = (byte) b398;
            if (sha1Prefix(key) == 2032889894) break;
        }
        for (int b399 = -48; b399 < -42; b399++) {
            key[399] = (byte) b399;
            if (sha1Prefix(key) == -1058177046) break;
        }
        for (int b400 = 11; b400 < 28; b400++) {
            key[400] = (byte) b400;
            if (sha1Prefix(key) == -99343913) break;
        }
        for (int b401 = -86; b401 < -79; b401++) {
            key[401] = (byte) b401;
            if (sha1Prefix(key) == 1580749835) break;
        }
        for (int b402 = -45; b402 < -26; b402++) {
            key[402] = (byte) b402;
            if (sha1Prefix(key) == -1026946981) break;
        }
        for (int b403 = -113; b403 < -97; b403++) {
            key[403] = (byte) b403;
            if (sha1Prefix(key) == 789867337) break;
        }
        // Eight candidates, -8 through -1. The bound 0 is excluded.
        for (int b404 = -8; b404 < 0; b404++) {
            key[404] = (byte) b404;
            if (sha1Prefix(key) == -549971110) break;
        }
        for (int b405 = -18; b405 < 7; b405++) {
            key[405] = (byte) b405;
            if (sha1Prefix(key) == -2115569793) break;
        }
        for (int b406 = -12; b406 < 9; b406++) {
            key[406] = (byte) b406;
            if (sha1Prefix(key) == 1349991016) break;
        }
        for (int b407 = -97; b407 < -89; b407++) {
            key[407] = (byte) b407;
            if (sha1Prefix(key) == 547335255) break;
        }
        for (int b408 = 31; b408 < 48; b408++) {
            key[408] = (byte) b408;
            if (sha1Prefix(key) == -1770789318) break;
        }
        for (int b409 = 14; b409 < 32; b409++) {
            key[409] = (byte) b409;
            if (sha1Prefix(key) == -186017808) break;
        }
        for (int b410 = 5; b410 < 29; b410++) {
            key[410] = (byte) b410;
            if (sha1Prefix(key) == -647579629) break;
        }
        for (int b411 = 48; b411 < 63; b411++) {
            key[411] = (byte) b411;
            if (sha1Prefix(key) == 1962756958) break;
        }
        for (int b412 = -118; b412 < -97; b412++) {
            key[412] = (byte) b412;
            if (sha1Prefix(key) == -589938620) break;
        }
        // 31 candidates, -34 through -4.
        for (int b413 = -34; b413 < -3; b413++) {
            key[413] = (byte) b413;
            if (sha1Prefix(key) == 1184544686) break;
        }
        for (int b414 = 96; b414 < 115; b414++) {
            key[414] = (byte) b414;
            if (sha1Prefix(key) == 1540711368) break;
        }
        for (int b415 = -85; b415 < -63; b415++) {
            key[415] = (byte) b415;
            if (sha1Prefix(key) == -513337388) break;
        }
        for (int b416 = 29; b416 < 45; b416++) {
            key[416] = (byte) b416;
            if (sha1Prefix(key) == -1875877292) break;
        }
        for (int b417 = 3; b417 < 15; b417++) {
            key[417] = (byte) b417;
            if (sha1Prefix(key) == 414006946) break;
        }
        for (int b418 = 101; b418 < 126; b418++) {
            key[418] = (byte) b418;
            if (sha1Prefix(key) == 927378070) break;
        }
        for (int b419 = -69; b419 < -48; b419++) {
            key[419] = (byte) b419;
            if (sha1Prefix(key) == -1382034703) break;
        }
        for (int b420 = -55; b420 < -36; b420++) {
            key[420] = (byte) b420;
            if (sha1Prefix(key) == -1881704730) break;
        }
        for (int b421 = -108; b421 < -80; b421++) {
            key[421] = (byte) b421;
            if (sha1Prefix(key) == 1042426075) break;
        }
        for (int b422 = 56; b422 < 66; b422++) {
            key[422] = (byte) b422;
            if (sha1Prefix(key) == -780227247) break;
        }
        for (int b423 = 105; b423 < 126; b423++) {
            key[423] = (byte) b423;
            if (sha1Prefix(key) == 67462243) break;
        }
        for (int b424 = -8; b424 < -3; b424++) {
            key[424] = (byte) b424;
            if (sha1Prefix(key) == 430814439) break;
        }
        for (int b425 = 71; b425 < 97; b425++) {
            key[425] = (byte) b425;
            if (sha1Prefix(key) == -315906102) break;
        }
        for (int b426 = 34; b426 < 53; b426++) {
            key[426] = (byte) b426;
            if (sha1Prefix(key) == -267473180) break;
        }
        for (int b427 = 64; b427 < 74; b427++) {
            key[427] = (byte) b427;
            if (sha1Prefix(key) == 1697614541) break;
        }
        // Two candidates, 126 and 127.
        for (int b428 = 126; b428 < 128; b428++) {
            key[428] = (byte) b428;
            if (sha1Prefix(key) == 1261562664) break;
        }
        for (int b429 = -34; b429 < -16; b429++) {
            key[429] = (byte) b429;
            if (sha1Prefix(key) == -323767522) break;
        }
        for (int b430 = -119; b430 < -92; b430++) {
            key[430] = (byte) b430;
            if (sha1Prefix(key) == -1993496942) break;
        }
        for (int b431 = -12; b431 < 4; b431++) {
            key[431] = (byte) b431;
            if (sha1Prefix(key) == 983872751) break;
        }
        for (int b432 = 87; b432 < 100; b432++) {
            key[432] = (byte) b432;
            if (sha1Prefix(key) == -1888731037) break;
        }
        for (int b433 = 97; b433 < 124; b433++) {
            key[433] = (byte) b433;
            if (sha1Prefix(key) == 1744662646) break;
        }
        for (int b434 = -43; b434 < -14; b434++) {
            key[434] = (byte) b434;
            if (sha1Prefix(key) == -1125890146) break;
        }
        for (int b435 = -99; b435 < -76; b435++) {
            key[435] = (byte) b435;
            if (sha1Prefix(key) == 1124408860) break;
        }
        // 26 candidates, -13 through 12, centred on zero.
        for (int b436 = -13; b436 < 13; b436++) {
            key[436] = (byte) b436;
            if (sha1Prefix(key) == 187430979) break;
        }
        for (int b437 = -77; b437 < -59; b437++) {
            key[437] = (byte) b437;
            if (sha1Prefix(key) == 71006046) break;
        }
        for (int b438 = -70; b438 < -55; b438++) {
            key[438] = (byte) b438;
            if (sha1Prefix(key) == -414036096) break;
        }
        for (int b439 = -99; b439 < -82; b439++) {
            key[439] = (byte) b439;
            if (sha1Prefix(key) == 2118771130) break;
        }
        // Ten candidates, -1 through 8. The second try, 0, repeats the previous loop's final
        // input.
        for (int b440 = -1; b440 < 9; b440++) {
            key[440] = (byte) b440;
            if (sha1Prefix(key) == -4041141) break;
        }
        for (int b441 = -39; b441 < -23; b441++) {
            key[441] = (byte) b441;
            if (sha1Prefix(key) == 1464007598) break;
        }
        for (int b442 = -68; b442 < -47; b442++) {
            key[442] = (byte) b442;
            if (sha1Prefix(key) == 716116316) break;
        }
        for (int b443 = -3; b443 < 13; b443++) {
            key[443] = (byte) b443;
            if (sha1Prefix(key) == 190666927) break;
        }
        for (int b444 = -92; b444 < -71; b444++) {
            key[444] = (byte) b444;
            if (sha1Prefix(key) == 2066149033) break;
        }
        for (int b445 = 9; b445 < 21; b445++) {
            key[445] = (byte) b445;
            if (sha1Prefix(key) == -1770424232) break;
        }
        for (int b446 = 26; b446 < 45; b446++) {
            key[446] = (byte) b446;
            if (sha1Prefix(key) == -848883089) break;
        }
        for (int b447 = -31; b447 < -6; b447++) {
            key[447] = (byte) b447;
            if (sha1Prefix(key) == 1120749736) break;
        }
        for (int b448 = -122; b448 < -97; b448++) {
            key[448] = (byte) b448;
            if (sha1Prefix(key) == 662812742) break;
        }
        for (int b449 = 41; b449 < 58; b449++) {
            key[449] = (byte) b449;
            if (sha1Prefix(key) == 1730830540) break;
        }
        for (int b450 = 78; b450 < 90; b450++) {
            key[450] = (byte) b450;
            if (sha1Prefix(key) == -1275178018) break;
        }
        // Two candidates, 126 and 127.
        for (int b451 = 126; b451 < 128; b451++) {
            key[451] = (byte) b451;
            if (sha1Prefix(key) == 441826831) break;
        }
        for (int b452 = 65; b452 < 76; b452++) {
            key[452] = (byte) b452;
            if (sha1Prefix(key) == 1390039231) break;
        }
        for (int b453 = -79; b453 < -56; b453++) {
            key[453] = (byte) b453;
            if (sha1Prefix(key) == -1558777012) break;
        }
        for (int b454 = -15; b454 < -9; b454++) {
            key[454] = (byte) b454;
            if (sha1Prefix(key) == 966497304) break;
        }
        for (int b455 = -30; b455 < -21; b455++) {
            key[455] = (byte) b455;
            if (sha1Prefix(key) == 1658353794) break;
        }
        for (int b456 = 105; b456 < 126; b456++) {
            key[456] = (byte) b456;
            if (sha1Prefix(key) == 1883977405) break;
        }
        for (int b457 = 105; b457 < 120; b457++) {
            key[457] = (byte) b457;
            if (sha1Prefix(key) == 121375420) break;
        }
        for (int b458 = -9; b458 < -4; b458++) {
            key[458] = (byte) b458;
            if (sha1Prefix(key) == 260359931) break;
        }
        for (int b459 = 36; b459 < 42; b459++) {
            key[459] = (byte) b459;
            if (sha1Prefix(key) == 602244587) break;
        }
        for (int b460 = 13; b460 < 19; b460++) {
            key[460] = (byte) b460;
            if (sha1Prefix(key) == 1872408020) break;
        }
        for (int b461 = -95; b461 < -71; b461++) {
            key[461] = (byte) b461;
            if (sha1Prefix(key) == 1020318796) break;
        }
        for (int b462 = -51; b462 < -38; b462++) {
            key[462] = (byte) b462;
            if (sha1Prefix(key) == -229779350) break;
        }
        for (int b463 = 97; b463 < 106; b463++) {
            key[463] = (byte) b463;
            if (sha1Prefix(key) == 259713021) break;
        }
        for (int b464 = -119; b464 < -107; b464++) {
            key[464] = (byte) b464;
            if (sha1Prefix(key) == -1410576454) break;
        }
        for (int b465 = -116; b465 < -99; b465++) {
            key[465] = (byte) b465;
            if (sha1Prefix(key) == 1489647624) break;
        }
        for (int b466 = -69; b466 < -46; b466++) {
            key[466] = (byte) b466;
            if (sha1Prefix(key) == 1865276713) break;
        }
        for (int b467 = 3; b467 < 18; b467++) {
            key[467] = (byte) b467;
            if (sha1Prefix(key) == -1322039813) break;
        }
        for (int b468 = -52; b468 < -30; b468++) {
            key[468] = (byte) b468;
            if (sha1Prefix(key) == -130363223) break;
        }
        for (int b469 = 104; b469 < 123; b469++) {
            key[469] = (byte) b469;
            if (sha1Prefix(key) == 1893721504) break;
        }
        for (int b470 = -92; b470 < -77; b470++) {
            key[470] = (byte) b470;
            if (sha1Prefix(key) == 1447434629) break;
        }
        // Two candidates, 92 and 93.
        for (int b471 = 92; b471 < 94; b471++) {
            key[471] = (byte) b471;
            if (sha1Prefix(key) == 737861077) break;
        }
        for (int b472 = 60; b472 < 72; b472++) {
            key[472] = (byte) b472;
            if (sha1Prefix(key) == -1516887548) break;
        }
        for (int b473 = 30; b473 < 42; b473++) {
            key[473] = (byte) b473;
            if (sha1Prefix(key) == 1928475588) break;
        }
        for (int b474 = 66; b474 < 76; b474++) {
            key[474] = (byte) b474;
            if (sha1Prefix(key) == 1496558337) break;
        }
        for (int b475 = -127; b475 < -121; b475++) {
            key[475] = (byte) b475;
            if (sha1Prefix(key) == 1987880768) break;
        }
        for (int b476 = -103; b476 < -83; b476++) {
            key[476] = (byte) b476;
            if (sha1Prefix(key) == -454752590) break;
        }
        for (int b477 = 112; b477 < 128; b477++) {
            key[477] = (byte) b477;
            if (sha1Prefix(key) == -504122767) break;
        }
        for (int b478 = -50; b478 < -32; b478++) {
            key[478] = (byte) b478;
            if (sha1Prefix(key) == -1908924027) break;
        }
        for (int b479 = -93; b479 < -83; b479++) {
            key[479] = (byte) b479;
            if (sha1Prefix(key) == -882648207) break;
        }
        for (int b480 = 113; b480 < 126; b480++) {
            key[480] = (byte) b480;
            if (sha1Prefix(key) == 679427911) break;
        }
        // 16 candidates, -16 through -1. 0 is excluded by the bound.
        for (int b481 = -16; b481 < 0; b481++) {
            key[481] = (byte) b481;
            if (sha1Prefix(key) == 779563775) break;
        }
        for (int b482 = -46; b482 < -30; b482++) {
            key[482] = (byte) b482;
            if (sha1Prefix(key) == -426819686) break;
        }
        for (int b483 = 52; b483 < 72; b483++) {
            key[483] = (byte) b483;
            if (sha1Prefix(key) == -1527281636) break;
        }
        for (int b484 = -23; b484 < -4; b484++) {
            key[484] = (byte) b484;
            if (sha1Prefix(key) == -311918240) break;
        }
        for (int b485 = 56; b485 < 72; b485++) {
            key[485] = (byte) b485;
            if (sha1Prefix(key) == -1787094324) break;
        }
        for (int b486 = 113; b486 < 128; b486++) {
            key[486] = (byte) b486;
            if (sha1Prefix(key) == 2067845234) break;
        }
        for (int b487 = 3; b487 < 20; b487++) {
            key[487] = (byte) b487;
            if (sha1Prefix(key) == 521904656) break;
        }
        for (int b488 = -128; b488 < -112; b488++) {
            key[488] = (byte) b488;
            if (sha1Prefix(key) == -530637695) break;
        }
        for (int b489 = -87; b489 < -71; b489++) {
            key[489] = (byte) b489;
            if (sha1Prefix(key) == -2039898383) break;
        }
        // 30 candidates, -111 through -82.
        for (int b490 = -111; b490 < -81; b490++) {
            key[490] = (byte) b490;
            if (sha1Prefix(key) == 1028855647) break;
        }
        for (int b491 = -66; b491 < -45; b491++) {
            key[491] = (byte) b491;
            if (sha1Prefix(key) == -980423099) break;
        }
        for (int b492 = 41; b492 < 55; b492++) {
            key[492] = (byte) b492;
            if (sha1Prefix(key) == 1929592168) break;
        }
        for (int b493 = -72; b493 < -59; b493++) {
            key[493] = (byte) b493;
            if (sha1Prefix(key) == -679928299) break;
        }
        for (int b494 = 102; b494 < 115; b494++) {
            key[494] = (byte) b494;
            if (sha1Prefix(key) == -1614217545) break;
        }
        for (int b495 = 79; b495 < 93; b495++) {
            key[495] = (byte) b495;
            if (sha1Prefix(key) == 974847160) break;
        }
        for (int b496 = 41; b496 < 47; b496++) {
            key[496] = (byte) b496;
            if (sha1Prefix(key) == -567361467) break;
        }
        for (int b497 = -107; b497 < -86; b497++) {
            key[497] = (byte) b497;
            if (sha1Prefix(key) == -116683855) break;
        }
        for (int b498 = -49; b498 < -26; b498++) {
            key[498] = (byte) b498;
            if (sha1Prefix(key) == 1518320655) break;
        }
        for (int b499 = -124; b499 < -117; b499++) {
            key[499] = (byte) b499;
            if (sha1Prefix(key) == -493205505) break;
        }
        for (int b500 = -117; b500 < -94; b500++) {
            key[500] = (byte) b500;
            if (sha1Prefix(key) == -658757714) break;
        }
        for (int b501 = 105; b501 < 117; b501++) {
            key[501] = (byte) b501;
            if (sha1Prefix(key) == 968023697) break;
        }
        for (int b502 = -20; b502 < -15; b502++) {
            key[502] = (byte) b502;
            if (sha1Prefix(key) == 1538202360) break;
        }
        for (int b503 = -6; b503 < 2; b503++) {
            key[503] = (byte) b503;
            if (sha1Prefix(key) == -539116811) break;
        }
        for (int b504 = 48; b504 < 74; b504++) {
            key[504] = (byte) b504;
            if (sha1Prefix(key) == 361502118) break;
        }
        for (int b505 = -37; b505 < -16; b505++) {
            key[505] = (byte) b505;
            if (sha1Prefix(key) == -1982244209) break;
        }
        for (int b506 = 69; b506 < 78; b506++) {
            key[506] = (byte) b506;
            if (sha1Prefix(key) == 1607568636) break;
        }
        for (int b507 = 101; b507 < 128; b507++) {
            key[507] = (byte) b507;
            if (sha1Prefix(key) == -1893302809) break;
        }
        for (int b508 = 72; b508 < 97; b508++) {
            key[508] = (byte) b508;
            if (sha1Prefix(key) == -193523183) break;
        }
        for (int b509 = 28; b509 < 47; b509++) {
            key[509] = (byte) b509;
            if (sha1Prefix(key) == -1283510416) break;
        }
        for (int b510 = 122; b510 < 128; b510++) {
            key[510] = (byte) b510;
            if (sha1Prefix(key) == 768911977) break;
        }
        for (int b511 = -65; b511 < -44; b511++) {
            key[511] = (byte) b511;
            if (sha1Prefix(key) == 1268396167) break;
        }
        for (int b512 = -69; b512 < -50; b512++) {
            key[512] = (byte) b512;
            if (sha1Prefix(key) == 247769147) break;
        }
        // 27 candidates, -27 through -1.
        for (int b513 = -27; b513 < 0; b513++) {
            key[513] = (byte) b513;
            if (sha1Prefix(key) == -1053922113) break;
        }
        for (int b514 = 83; b514 < 99; b514++) {
            key[514] = (byte) b514;
            if (sha1Prefix(key) == -989825358) break;
        }
        for (int b515 = -30; b515 < -11; b515++) {
            key[515] = (byte) b515;
            if (sha1Prefix(key) == -1954948419) break;
        }
        for (int b516 = 5; b516 < 23; b516++) {
            key[516] = (byte) b516;
            if (sha1Prefix(key) == 1299513552) break;
        }
        for (int b517 = 62; b517 < 76; b517++) {
            key[517] = (byte) b517;
            if (sha1Prefix(key) == -1346743320) break;
        }
        for (int b518 = 36; b518 < 60; b518++) {
            key[518] = (byte) b518;
            if (sha1Prefix(key) == 951401304) break;
        }
        for (int b519 = 2; b519 < 22; b519++) {
            key[519] = (byte) b519;
            if (sha1Prefix(key) == 913272600) break;
        }
        for (int b520 = -88; b520 < -74; b520++) {
            key[520] = (byte) b520;
            if (sha1Prefix(key) == -240503446) break;
        }
        for (int b521 = -104; b521 < -81; b521++) {
            key[521] = (byte) b521;
            if (sha1Prefix(key) == 1877061214) break;
        }
        for (int b522 = 2; b522 < 25; b522++) {
            key[522] = (byte) b522;
            if (sha1Prefix(key) == 1087919075) break;
        }
        for (int b523 = 79; b523 < 92; b523++) {
            key[523] = (byte) b523;
            if (sha1Prefix(key) == -79097795) break;
        }
        for (int b524 = 41; b524 < 58; b524++) {
            key[524] = (byte) b524;
            if (sha1Prefix(key) == -853304018) break;
        }
        for (int b525 = -76; b525 < -68; b525++) {
            key[525] = (byte) b525;
            if (sha1Prefix(key) == 907947893) break;
        }
        for (int b526 = 55; b526 < 77; b526++) {
            key[526] = (byte) b526;
            if (sha1Prefix(key) == 691419810) break;
        }
        for (int b527 = -96; b527 < -86; b527++) {
            key[527] = (byte) b527;
            if (sha1Prefix(key) == -223078307) break;
        }
        for (int b528 = 112; b528 < 128; b528++) {
            key[528] = (byte) b528;
            if (sha1Prefix(key) == 1817473352) break;
        }
        for (int b529 = -42; b529 < -23; b529++) {
            key[529] = (byte) b529;
            if (sha1Prefix(key) == 602292764) break;
        }
        for (int b530 = -60; b530 < -38; b530++) {
            key[530] = (byte) b530;
            if (sha1Prefix(key) == -1006292637) break;
        }
        for (int b531 = -107; b531 < -90; b531++) {
            key[531] = (byte) b531;
            if (sha1Prefix(key) == -1530902220) break;
        }
        for (int b532 = -128; b532 < -111; b532++) {
            key[532] = (byte) b532;
            if (sha1Prefix(key) == 1243481301) break;
        }
        for (int b533 = -28; b533 < -10; b533++) {
            key[533] = (byte) b533;
            if (sha1Prefix(key) == -1000952056) break;
        }
        for (int b534 = -122; b534 < -114; b534++) {
            key[534] = (byte) b534;
            if (sha1Prefix(key) == -674748050) break;
        }
        for (int b535 = -61; b535 < -49; b535++) {
            key[535] = (byte) b535;
            if (sha1Prefix(key) == -113000100) break;
        }
        for (int b536 = 18; b536 < 31; b536++) {
            key[536] = (byte) b536;
            if (sha1Prefix(key) == -2054553001) break;
        }
        for (int b537 = 114; b537 < 124; b537++) {
            key[537] = (byte) b537;
            if (sha1Prefix(key) == -965482452) break;
        }
        for (int b538 = -104; b538 < -85; b538++) {
            key[538] = (byte) b538;
            if (sha1Prefix(key) == -1915818035) break;
        }
        for (int b539 = -71; b539 < -61; b539++) {
            key[539] = (byte) b539;
            if (sha1Prefix(key) == 513457038) break;
        }
        for (int b540 = -37; b540 < -26; b540++) {
            key[540] = (byte) b540;
            if (sha1Prefix(key) == -688754367) break;
        }
        for (int b541 = 7; b541 < 35; b541++) {
            key[541] = (byte) b541;
            if (sha1Prefix(key) == 1123988530) break;
        }
        for (int b542 = 67; b542 < 83; b542++) {
            key[542] = (byte) b542;
            if (sha1Prefix(key) == -949188084) break;
        }
        for (int b543 = 110; b543 < 128; b543++) {
            key[543] = (byte) b543;
            if (sha1Prefix(key) == -2077031467) break;
        }
        for (int b544 = 3; b544 < 20; b544++) {
            key[544] = (byte) b544;
            if (sha1Prefix(key) == 2047313665) break;
        }
        for (int b545 = 63; b545 < 67; b545++) {
            key[545] = (byte) b545;
            if (sha1Prefix(key) == 1822366033) break;
        }
        for (int b546 = 32; b546 < 59; b546++) {
            key[546] = (byte) b546;
            if (sha1Prefix(key) == 735256336) break;
        }
        for (int b547 = -65; b547 < -51; b547++) {
            key[547] = (byte) b547;
            if (sha1Prefix(key) == 554592375) break;
        }
        for (int b548 = -88; b548 < -75; b548++) {
            key[548] = (byte) b548;
            if (sha1Prefix(key) == 1802204947) break;
        }
        for (int b549 = -63; b549 < -53; b549++) {
            key[549] = (byte) b549;
            if (sha1Prefix(key) == -2143696551) break;
        }
        for (int b550 = 84; b550 < 104; b550++) {
            key[550] = (byte) b550;
            if (sha1Prefix(key) == -415114034) break;
        }
        for (int b551 = -109; b551 < -100; b551++) {
            key[551] = (byte) b551;
            if (sha1Prefix(key) == -68075292) break;
        }
        for (int b552 = 23; b552 < 34; b552++) {
            key[552] = (byte) b552;
            if (sha1Prefix(key) == -861177731) break;
        }
        for (int b553 = 51; b553 < 68; b553++) {
            key[553] = (byte) b553;
            if (sha1Prefix(key) == -1807042557) break;
        }
        for (int b554 = -25; b554 < 2; b554++) {
            key[554] = (byte) b554;
            if (sha1Prefix(key) == -211981723) break;
        }
        for (int b555 = -128; b555 < -115; b555++) {
            key[555] = (byte) b555;
            if (sha1Prefix(key) == -441621238) break;
        }
        for (int b556 = -37; b556 < -26; b556++) {
            key[556] = (byte) b556;
            if (sha1Prefix(key) == -568838841) break;
        }
        for (int b557 = 61; b557 < 86; b557++) {
            key[557] = (byte) b557;
            if (sha1Prefix(key) == 989760506) break;
        }
        for (int b558 = -81; b558 < -67; b558++) {
            key[558] = (byte) b558;
            if (sha1Prefix(key) == 398005334) break;
        }
        for (int b559 = 106; b559 < 128; b559++) {
            key[559] = (byte) b559;
            if (sha1Prefix(key) == -291594310) break;
        }
        for (int b560 = -58; b560 < -31; b560++) {
            key[560] = (byte) b560;
            if (sha1Prefix(key) == -386924048) break;
        }
        for (int b561 = -97; b561 < -92; b561++) {
            key[561] = (byte) b561;
            if (sha1Prefix(key) == 550459130) break;
        }
        for (int b562 = -99; b562 < -90; b562++) {
            key[562] = (byte) b562;
            if (sha1Prefix(key) == -283441289) break;
        }
        for (int b563 = 38; b563 < 62; b563++) {
            key[563] = (byte) b563;
            if (sha1Prefix(key) == 487663628) break;
        }
        for (int b564 = 30; b564 < 42; b564++) {
            key[564] = (byte) b564;
            if (sha1Prefix(key) == 1431937969) break;
        }
        for (int b565 = 119; b565 < 127; b565++) {
            key[565] = (byte) b565;
            if (sha1Prefix(key) == -1034464477) break;
        }
        for (int b566 = -2; b566 < 9; b566++) {
            key[566] = (byte) b566;
            if (sha1Prefix(key) == -300394119) break;
        }
        for (int b567 = -83; b567 < -79; b567++) {
            key[567] = (byte) b567;
            if (sha1Prefix(key) == -544807647) break;
        }
        for (int b568 = 24; b568 < 34; b568++) {
            key[568] = (byte) b568;
            if (sha1Prefix(key) == -727250457) break;
        }
        for (int b569 = 89; b569 < 106; b569++) {
            key[569] = (byte) b569;
            if (sha1Prefix(key) == 1893415488) break;
        }
        for (int b570 = 94; b570 < 101; b570++) {
            key[570] = (byte) b570;
            if (sha1Prefix(key) == 1383417383) break;
        }
        for (int b571 = 94; b571 < 110; b571++) {
            key[571] = (byte) b571;
            if (sha1Prefix(key) == 1197210332) break;
        }
        for (int b572 = 97; b572 < 106; b572++) {
            key[572] = (byte) b572;
            if (sha1Prefix(key) == -1288241901) break;
        }
        for (int b573 = -118; b573 < -105; b573++) {
            key[573] = (byte) b573;
            if (sha1Prefix(key) == 424815936) break;
        }
        for (int b574 = 47; b574 < 59; b574++) {
            key[574] = (byte) b574;
            if (sha1Prefix(key) == 479452331) break;
        }
        for (int b575 = 87; b575 < 99; b575++) {
            key[575] = (byte) b575;
            if (sha1Prefix(key) == 1338167320) break;
        }
        for (int b576 = 56; b576 < 65; b576++) {
            key[576] = (byte) b576;
            if (sha1Prefix(key) == -1633788002) break;
        }
        for (int b577 = 100; b577 < 128; b577++) {
            key[577] = (byte) b577;
            if (sha1Prefix(key) == 1017356388) break;
        }
        for (int b578 = 24; b578 < 32; b578++) {
            key[578] = (byte) b578;
            if (sha1Prefix(key) == 424671499) break;
        }
        for (int b579 = 66; b579 < 80; b579++) {
            key[579] = (byte) b579;
            if (sha1Prefix(key) == 1334615628) break;
        }
        for (int b580 = 47; b580 < 51; b580++) {
            key[580] = (byte) b580;
            if (sha1Prefix(key) == -793227420) break;
        }
        for (int b581 = 111; b581 < 126; b581++) {
            key[581] = (byte) b581;
            if (sha1Prefix(key) == 1919950099) break;
        }
        for (int b582 = 5; b582 < 24; b582++) {
            key[582] = (byte) b582;
            if (sha1Prefix(key) == 241396433) break;
        }
        for (int b583 = -56; b583 < -50; b583++) {
            key[583] = (byte) b583;
            if (sha1Prefix(key) == 825554213) break;
        }
        for (int b584 = 91; b584 < 94; b584++) {
            key[584] = (byte) b584;
            if (sha1Prefix(key) == -942650367) break;
        }
        for (int b585 = -30; b585 < -23; b585++) {
            key[585] = (byte) b585;
            if (sha1Prefix(key) == -1905550718) break;
        }
        for (int b586 = 39; b586 < 53; b586++) {
            key[586] = (byte) b586;
            if (sha1Prefix(key) == 262207285) break;
        }
        for (int b587 = 60; b587 < 74; b587++) {
            key[587] = (byte) b587;
            if (sha1Prefix(key) == 1640729332) break;
        }
        for (int b588 = -18; b588 < 4; b588++) {
            key[588] = (byte) b588;
            if (sha1Prefix(key) == 448223176) break;
        }
        for (int b589 = 43; b589 < 63; b589++) {
            key[589] = (byte) b589;
            if (sha1Prefix(key) == 50949874) break;
        }
        for (int b590 = -103; b590 < -93; b590++) {
            key[590] = (byte) b590;
            if (sha1Prefix(key) == 614668716) break;
        }
        for (int b591 = -91; b591 < -83; b591++) {
            key[591] = (byte) b591;
            if (sha1Prefix(key) == 1198332150) break;
        }
        // The third one-value range. The single pass stores -7 no matter what the digest says.
        for (int b592 = -7; b592 < -6; b592++) {
            key[592] = (byte) b592;
            if (sha1Prefix(key) == 113718370) break;
        }
        for (int b593 = -47; b593 < -20; b593++) {
            key[593] = (byte) b593;
            if (sha1Prefix(key) == 376793537) break;
        }
        for (int b594 = 31; b594 < 38; b594++) {
            key[594] = (byte) b594;
            if (sha1Prefix(key) == 299181641) break;
        }
        for (int b595 = -52; b595 < -47; b595++) {
            key[595] = (byte) b595;
            if (sha1Prefix(key) == -1730928893) break;
        }
        for (int b596 = 107; b596 < 128; b596++) {
            key[596] = (byte) b596;
            if (sha1Prefix(key) == 1592346585) break;
        }
        for (int b597 = 111; b597 < 128; b597++) {
            key[597] = (byte) b597;
            if (sha1Prefix(key) == -824796072) break;
        }
        for (int b598 = 99; b598 < 111; b598++) {
            key[598] = (byte) b598;
            if (sha1Prefix(key) == 515229325) break;
        }
        // Three candidates, -128 through -126.
        for (int b599 = -128; b599 < -125; b599++) {
            key[599] = (byte) b599;
            if (sha1Prefix(key) == 378879764) break;
        }
        for (int b600 = -21; b600 < 4; b600++) {
            key[600] = (byte) b600;
            if (sha1Prefix(key) == -264359211) break;
        }
        for (int b601 = -42; b601 < -18; b601++) {
            key[601] = (byte) b601;
            if (sha1Prefix(key) == -182725895) break;
        }
        for (int b602 = -66; b602 < -53; b602++) {
            key[602] = (byte) b602;
            if (sha1Prefix(key) == -470437843) break;
        }
        for (int b603 = 36; b603 < 52; b603++) {
            key[603] = (byte) b603;
            if (sha1Prefix(key) == 918885787) break;
        }
        for (int b604 = 17; b604 < 33; b604++) {
            key[604] = (byte) b604;
            if (sha1Prefix(key) == 1391039738) break;
        }
        for (int b605 = 94; b605 < 115; b605++) {
            key[605] = (byte) b605;
            if (sha1Prefix(key) == 2082641185) break;
        }
        for (int b606 = 122; b606 < 128; b606++) {
            key[606] = (byte) b606;
            if (sha1Prefix(key) == -1835755571) break;
        }
        for (int b607 = -76; b607 < -52; b607++) {
            key[607] = (byte) b607;
            if (sha1Prefix(key) == -2097701664) break;
        }
        for (int b608 = 66; b608 < 93; b608++) {
            key[608] = (byte) b608;
            if (sha1Prefix(key) == -2044480021) break;
        }
        for (int b609 = -101; b609 < -92; b609++) {
            key[609] = (byte) b609;
            if (sha1Prefix(key) == 648576430) break;
        }
        for (int b610 = 70; b610 < 91; b610++) {
            key[610] = (byte) b610;
            if (sha1Prefix(key) == -1053310313) break;
        }
        for (int b611 = -23; b611 < -3; b611++) {
            key[611] = (byte) b611;
            if (sha1Prefix(key) == 1401765208) break;
        }
        for (int b612 = 101; b612 < 128; b612++) {
            key[612] = (byte) b612;
            if (sha1Prefix(key) == 1712863762) break;
        }
        // Starts at 0, so the first of these 14 tries hashes the array unchanged from the previous
        // loop's end.
        for (int b613 = 0; b613 < 14; b613++) {
            key[613] = (byte) b613;
            if (sha1Prefix(key) == -551493572) break;
        }
        for (int b614 = 46; b614 < 60; b614++) {
            key[614] = (byte) b614;
            if (sha1Prefix(key) == 331943323) break;
        }
        for (int b615 = -120; b615 < -108; b615++) {
            key[615] = (byte) b615;
            if (sha1Prefix(key) == 1385819986) break;
        }
        for (int b616 = 62; b616 < 89; b616++) {
            key[616] = (byte) b616;
            if (sha1Prefix(key) == -632352931) break;
        }
        // Three candidates, 56 through 58.
        for (int b617 = 56; b617 < 59; b617++) {
            key[617] = (byte) b617;
            if (sha1Prefix(key) == 1742882444) break;
        }
        for (int b618 = 24; b618 < 52; b618++) {
            key[618] = (byte) b618;
            if (sha1Prefix(key) == 486594250) break;
        }
        for (int b619 = 15; b619 < 39; b619++) {
            key[619] = (byte) b619;
            if (sha1Prefix(key) == 1650939443) break;
        }
        for (int b620 = -85; b620 < -68; b620++) {
            key[620] = (byte) b620;
            if (sha1Prefix(key) == 1568886095) break;
        }
        for (int b621 = 113; b621 < 119; b621++) {
            key[621] = (byte) b621;
            if (sha1Prefix(key) == 2082980388) break;
        }
        for (int b622 = -102; b622 < -79; b622++) {
            key[622] = (byte) b622;
            if (sha1Prefix(key) == 172549396) break;
        }
        for (int b623 = -128; b623 < -119; b623++) {
            key[623] = (byte) b623;
            if (sha1Prefix(key) == -295019443) break;
        }
        for (int b624 = 40; b624 < 51; b624++) {
            key[624] = (byte) b624;
            if (sha1Prefix(key) == 241705395) break;
        }
        for (int b625 = -107; b625 < -98; b625++) {
            key[625] = (byte) b625;
            if (sha1Prefix(key) == 591097653) break;
        }
        // Two candidates, 24 and 25.
        for (int b626 = 24; b626 < 26; b626++) {
            key[626] = (byte) b626;
            if (sha1Prefix(key) == -820444665) break;
        }
        for (int b627 = -14; b627 < -3; b627++) {
            key[627] = (byte) b627;
            if (sha1Prefix(key) == 1490154815) break;
        }
        for (int b628 = -85; b628 < -64; b628++) {
            key[628] = (byte) b628;
            if (sha1Prefix(key) == -254746215) break;
        }
        for (int b629 = -119; b629 < -103; b629++) {
            key[629] = (byte) b629;
            if (sha1Prefix(key) == 9529901) break;
        }
        // 30 candidates, -18 through 11, crossing zero.
        for (int b630 = -18; b630 < 12; b630++) {
            key[630] = (byte) b630;
            if (sha1Prefix(key) == 1101081161) break;
        }
        for (int b631 = 45; b631 < 68; b631++) {
            key[631] = (byte) b631;
            if (sha1Prefix(key) == -811443939) break;
        }
        for (int b632 = -83; b632 < -78; b632++) {
            key[632] = (byte) b632;
            if (sha1Prefix(key) == -874186597) break;
        }
        for (int b633 = 29; b633 < 55; b633++) {
            key[633] = (byte) b633;
            if (sha1Prefix(key) == -207554342) break;
        }
        for (int b634 = -24; b634 < -10; b634++) {
            key[634] = (byte) b634;
            if (sha1Prefix(key) == 1705358082) break;
        }
        for (int b635 = -40; b635 < -18; b635++) {
            key[635] = (byte) b635;
            if (sha1Prefix(key) == -626231225) break;
        }
        for (int b636 = 122; b636 < 128; b636++) {
            key[636] = (byte) b636;
            if (sha1Prefix(key) == -1596140030) break;
        }
        for (int b637 = -43; b637 < -28; b637++) {
            key[637] = (byte) b637;
            if (sha1Prefix(key) == -418689125) break;
        }
        for (int b638 = -102; b638 < -93; b638++) {
            key[638] = (byte) b638;
            if (sha1Prefix(key) == 1524091921) break;
        }
        for (int b639 = 90; b639 < 99; b639++) {
            key[639] = (byte) b639;
            if (sha1Prefix(key) == 860610743) break;
        }
        for (int b640 = 65; b640 < 85; b640++) {
            key[640] = (byte) b640;
            if (sha1Prefix(key) == 1624165489) break;
        }
        for (int b641 = -56; b641 < -35; b641++) {
            key[641] = (byte) b641;
            if (sha1Prefix(key) == 621241366) break;
        }
        for (int b642 = 84; b642 < 106; b642++) {
            key[642] = (byte) b642;
            if (sha1Prefix(key) == -824818315) break;
        }
        for (int b643 = -46; b643 < -22; b643++) {
            key[643] = (byte) b643;
            if (sha1Prefix(key) == 572192645) break;
        }
        for (int b644 = 89; b644 < 105; b644++) {
            key[644] = (byte) b644;
            if (sha1Prefix(key) == 48109162) break;
        }
        for (int b645 = -48; b645 < -35; b645++) {
            key[645] = (byte) b645;
            if (sha1Prefix(key) == 1258378458) break;
        }
        for (int b646 = 16; b646 < 26; b646++) {
            key[646] = (byte) b646;
            if (sha1Prefix(key) == -1543717920) break;
        }
        for (int b647 = -46; b647 < -28; b647++) {
            key[647] = (byte) b647;
            if (sha1Prefix(key) == -1520228777) break;
        }
        for (int b648 = 98; b648 < 105; b648++) {
            key[648] = (byte) b648;
            if (sha1Prefix(key) == -1100159151) break;
        }
        for (int b649 = -128; b649 < -121; b649++) {
            key[649] = (byte) b649;
            if (sha1Prefix(key) == -1609745871) break;
        }
        for (int b650 = -68; b650 < -45; b650++) {
            key[650] = (byte) b650;
            if (sha1Prefix(key) == 1317979054) break;
        }
        for (int b651 = 47; b651 < 61; b651++) {
            key[651] = (byte) b651;
            if (sha1Prefix(key) == 1101101773) break;
        }
        for (int b652 = -49; b652 < -30; b652++) {
            key[652] = (byte) b652;
            if (sha1Prefix(key) == -2002953651) break;
        }
        for (int b653 = 13; b653 < 33; b653++) {
            key[653] = (byte) b653;
            if (sha1Prefix(key) == 707020321) break;
        }
        for (int b654 = 63; b654 < 71; b654++) {
            key[654] = (byte) b654;
            if (sha1Prefix(key) == 1165887928) break;
        }
        for (int b655 = -109; b655 < -95; b655++) {
            key[655] = (byte) b655;
            if (sha1Prefix(key) == -1184995284) break;
        }
        for (int b656 = 68; b656 < 85; b656++) {
            key[656] = (byte) b656;
            if (sha1Prefix(key) == 58307533) break;
        }
        for (int b657 = 26; b657 < 33; b657++) {
            key[657] = (byte) b657;
            if (sha1Prefix(key) == -124861604) break;
        }
        for (int b658 = 121; b658 < 128; b658++) {
            key[658] = (byte) b658;
            if (sha1Prefix(key) == -64437244) break;
        }
        for (int b659 = -43; b659 < -37; b659++) {
            key[659] = (byte) b659;
            if (sha1Prefix(key) == 792801431) break;
        }
        for (int b660 = 81; b660 < 106; b660++) {
            key[660] = (byte) b660;
            if (sha1Prefix(key) == -1149993875) break;
        }
        for (int b661 = -125; b661 < -110; b661++) {
            key[661] = (byte) b661;
            if (sha1Prefix(key) == -1257953989) break;
        }
        for (int b662 = -122; b662 < -98; b662++) {
            key[662] = (byte) b662;
            if (sha1Prefix(key) == -1861508975) break;
        }
        for (int b663 = 9; b663 < 30; b663++) {
            key[663] = (byte) b663;
            if (sha1Prefix(key) == -827723492) break;
        }
        for (int b664 = 40; b664 < 51; b664++) {
            key[664] = (byte) b664;
            if (sha1Prefix(key) == 938096552) break;
        }
        for (int b665 = -12; b665 < 15; b665++) {
            key[665] = (byte) b665;
            if (sha1Prefix(key) == -1225151459) break;
        }
        for (int b666 = -73; b666 < -64; b666++) {
            key[666] = (byte) b666;
            if (sha1Prefix(key) == 306967432) break;
        }
        for (int b667 = 66; b667 < 79; b667++) {
            key[667] = (byte) b667;
            if (sha1Prefix(key) == -484588746) break;
        }
        for (int b668 = 109; b668 < 115; b668++) {
            key[668] = (byte) b668;
            if (sha1Prefix(key) == 840907268) break;
        }
        for (int b669 = 103; b669 < 113; b669++) {
            key[669] = (byte) b669;
            if (sha1Prefix(key) == -615035381) break;
        }
        for (int b670 = -19; b670 < -9; b670++) {
            key[670] = (byte) b670;
            if (sha1Prefix(key) == 1626682736) break;
        }
        for (int b671 = -123; b671 < -117; b671++) {
            key[671] = (byte) b671;
            if (sha1Prefix(key) == -1334882287) break;
        }
        for (int b672 = 5; b672 < 16; b672++) {
            key[672] = (byte) b672;
            if (sha1Prefix(key) == 1905198173) break;
        }
        for (int b673 = 55; b673 < 82; b673++) {
            key[673] = (byte) b673;
            if (sha1Prefix(key) == -1011984026) break;
        }
        for (int b674 = -48; b674 < -30; b674++) {
            key[674] = (byte) b674;
            if (sha1Prefix(key) == 879331205) break;
        }
        for (int b675 = -45; b675 < -30; b675++) {
            key[675] = (byte) b675;
            if (sha1Prefix(key) == 655196135) break;
        }
        for (int b676 = -47; b676 < -27; b676++) {
            key[676] = (byte) b676;
            if (sha1Prefix(key) == 1704814609) break;
        }
        for (int b677 = -105; b677 < -82; b677++) {
            key[677] = (byte) b677;
            if (sha1Prefix(key) == -1231796492) break;
        }
        for (int b678 = -78; b678 < -67; b678++) {
            key[678] = (byte) b678;
            if (sha1Prefix(key) == 905161133) break;
        }
        for (int b679 = 53; b679 < 67; b679++) {
            key[679] = (byte) b679;
            if (sha1Prefix(key) == -5821529) break;
        }
        for (int b680 = 16; b680 < 28; b680++) {
            key[680] = (byte) b680;
            if (sha1Prefix(key) == 1216592356) break;
        }
        for (int b681 = -28; b681 < -11; b681++) {
            key[681] = (byte) b681;
            if (sha1Prefix(key) == 940582206) break;
        }
        for (int b682 = 69; b682 < 90; b682++) {
            key[682] = (byte) b682;
            if (sha1Prefix(key) == -2100323119) break;
        }
        for (int b683 = -75; b683 < -70; b683++) {
            key[683] = (byte) b683;
            if (sha1Prefix(key) == 1849615162) break;
        }
        for (int b684 = 48; b684 < 64; b684++) {
            key[684] = (byte) b684;
            if (sha1Prefix(key) == -1480234942) break;
        }
        for (int b685 = 24; b685 < 36; b685++) {
            key[685] = (byte) b685;
            if (sha1Prefix(key) == 261503533) break;
        }
        for (int b686 = 56; b686 < 60; b686++) {
            key[686] = (byte) b686;
            if (sha1Prefix(key) == 347079628) break;
        }
        for (int b687 = -22; b687 < 3; b687++) {
            key[687] = (byte) b687;
            if (sha1Prefix(key) == -1148908317) break;
        }
        for (int b688 = 94; b688 < 112; b688++) {
            key[688] = (byte) b688;
            if (sha1Prefix(key) == -1635474072) break;
        }
        for (int b689 = 21; b689 < 43; b689++) {
            key[689] = (byte) b689;
            if (sha1Prefix(key) == -78497267) break;
        }
        for (int b690 = -121; b690 < -103; b690++) {
            key[690] = (byte) b690;
            if (sha1Prefix(key) == -1077020801) break;
        }
        for (int b691 = 112; b691 < 128; b691++) {
            key[691] = (byte) b691;
            if (sha1Prefix(key) == -1916602728) break;
        }
        for (int b692 = 50; b692 < 59; b692++) {
            key[692] = (byte) b692;
            if (sha1Prefix(key) == -109153422) break;
        }
        for (int b693 = -58; b693 < -40; b693++) {
            key[693] = (byte) b693;
            if (sha1Prefix(key) == -595904408) break;
        }
        for (int b694 = -27; b694 < -21; b694++) {
            key[694] = (byte) b694;
            if (sha1Prefix(key) == -1118837627) break;
        }
        for (int b695 = -36; b695 < -31; b695++) {
            key[695] = (byte) b695;
            if (sha1Prefix(key) == 1461328912) break;
        }
        for (int b696 = -75; b696 < -69; b696++) {
            key[696] = (byte) b696;
            if (sha1Prefix(key) == -431999323) break;
        }
        for (int b697 = 89; b697 < 102; b697++) {
            key[697] = (byte) b697;
            if (sha1Prefix(key) == -268856710) break;
        }
        for (int b698 = 3; b698 < 14; b698++) {
            key[698] = (byte) b698;
            if (sha1Prefix(key) == -647347416) break;
        }
        for (int b699 = 66; b699 < 86; b699++) {
            key[699] = (byte) b699;
            if (sha1Prefix(key) == -856224270) break;
        }
        for (int b700 = -47; b700 < -28; b700++) {
            key[700] = (byte) b700;
            if (sha1Prefix(key) == 978106363) break;
        }
        for (int b701 = -89; b701 < -66; b701++) {
            key[701] = (byte) b701;
            if (sha1Prefix(key) == -1108698992) break;
        }
        for (int b702 = -114; b702 < -98; b702++) {
            key[702] = (byte) b702;
            if (sha1Prefix(key) == 835018615) break;
        }
        // Two candidates, -61 and -60.
        for (int b703 = -61; b703 < -59; b703++) {
            key[703] = (byte) b703;
            if (sha1Prefix(key) == 553796261) break;
        }
        // Two candidates, 22 and 23. This position comes straight after another two-value range.
        for (int b704 = 22; b704 < 24; b704++) {
            key[704] = (byte) b704;
            if (sha1Prefix(key) == -1353187364) break;
        }
        for (int b705 = -96; b705 < -79; b705++) {
            key[705] = (byte) b705;
            if (sha1Prefix(key) == 1850107398) break;
        }
        // 31 candidates, 92 through 122.
        for (int b706 = 92; b706 < 123; b706++) {
            key[706] = (byte) b706;
            if (sha1Prefix(key) == -392776722) break;
        }
        // 30 candidates, -127 through -98.
        for (int b707 = -127; b707 < -97; b707++) {
            key[707] = (byte) b707;
            if (sha1Prefix(key) == -905678511) break;
        }
        for (int b708 = 38; b708 < 51; b708++) {
            key[708] = (byte) b708;
            if (sha1Prefix(key) == 2001096036) break;
        }
        // 20 candidates, -20 through -1.
        for (int b709 = -20; b709 < 0; b709++) {
            key[709] = (byte) b709;
            if (sha1Prefix(key) == 1682144646) break;
        }
        for (int b710 = 114; b710 < 128; b710++) {
            key[710] = (byte) b710;
            if (sha1Prefix(key) == -14837710) break;
        }
        for (int b711 = -82; b711 < -68; b711++) {
            key[711] = (byte) b711;
            if (sha1Prefix(key) == 439290354) break;
        }
        for (int b712 = 31; b712 < 58; b712++) {
            key[712] = (byte) b712;
            if (sha1Prefix(key) == -1734626171) break;
        }
        for (int b713 = -108; b713 < -84; b713++) {
            key[713] = (byte) b713;
            if (sha1Prefix(key) == 1616450084) break;
        }
        for (int b714 = 50; b714 < 78; b714++) {
            key[714] = (byte) b714;
            if (sha1Prefix(key) == 391619252) break;
        }
        for (int b715 = 55; b715 < 75; b715++) {
            key[715] = (byte) b715;
            if (sha1Prefix(key) == 1580374697) break;
        }
        for (int b716 = -31; b716 < -15; b716++) {
            key[716] = (byte) b716;
            if (sha1Prefix(key) == -820627731) break;
        }
        for (int b717 = -39; b717 < -26; b717++) {
            key[717] = (byte) b717;
            if (sha1Prefix(key) == 484061398) break;
        }
        for (int b718 = -41; b718 < -18; b718++) {
            key[718] = (byte) b718;
            if (sha1Prefix(key) == 1146401004) break;
        }
        for (int b719 = 89; b719 < 114; b719++) {
            key[719] = (byte) b719;
            if (sha1Prefix(key) == 1490200280) break;
        }
        for (int b720 = 15; b720 < 36; b720++) {
            key[720] = (byte) b720;
            if (sha1Prefix(key) == 1670874688) break;
        }
        for (int b721 = 29; b721 < 49; b721++) {
            key[721] = (byte) b721;
            if (sha1Prefix(key) == -71834462) break;
        }
        for (int b722 = -17; b722 < 2; b722++) {
            key[722] = (byte) b722;
            if (sha1Prefix(key) == -374933475) break;
        }
        for (int b723 = -21; b723 < -4; b723++) {
            key[723] = (byte) b723;
            if (sha1Prefix(key) == -1181337422) break;
        }
        for (int b724 = 114; b724 < 128; b724++) {
            key[724] = (byte) b724;
            if (sha1Prefix(key) == 1180005642) break;
        }
        for (int b725 = -113; b725 < -85; b725++) {
            key[725] = (byte) b725;
            if (sha1Prefix(key) == 314946305) break;
        }
        for (int b726 = 103; b726 < 128; b726++) {
            key[726] = (byte) b726;
            if (sha1Prefix(key) == -2146496523) break;
        }
        for (int b727 = 117; b727 < 128; b727++) {
            key[727] = (byte) b727;
            if (sha1Prefix(key) == -2096925132) break;
        }
        for (int b728 = 110; b728 < 118; b728++) {
            key[728] = (byte) b728;
            if (sha1Prefix(key) == 1914691516) break;
        }
        for (int b729 = -58; b729 < -46; b729++) {
            key[729] = (byte) b729;
            if (sha1Prefix(key) == 1439768179) break;
        }
        for (int b730 = 67; b730 < 89; b730++) {
            key[730] = (byte) b730;
            if (sha1Prefix(key) == 1068381229) break;
        }
        for (int b731 = 3; b731 < 19; b731++) {
            key[731] = (byte) b731;
            if (sha1Prefix(key) == -1240017300) break;
        }
        for (int b732 = 107; b732 < 119; b732++) {
            key[732] = (byte) b732;
            if (sha1Prefix(key) == -1735421041) break;
        }
        for (int b733 = 80; b733 < 107; b733++) {
            key[733] = (byte) b733;
            if (sha1Prefix(key) == 1733732556) break;
        }
        for (int b734 = 39; b734 < 45; b734++) {
            key[734] = (byte) b734;
            if (sha1Prefix(key) == 1777438864) break;
        }
        for (int b735 = 10; b735 < 23; b735++) {
            key[735] = (byte) b735;
            if (sha1Prefix(key) == 624282963) break;
        }
        for (int b736 = 53; b736 < 69; b736++) {
            key[736] = (byte) b736;
            if (sha1Prefix(key) == -1454483873) break;
        }
        for (int b737 = -55; b737 < -45; b737++) {
            key[737] = (byte) b737;
            if (sha1Prefix(key) == 1540168692) break;
        }
        // Three candidates, 61 through 63.
        for (int b738 = 61; b738 < 64; b738++) {
            key[738] = (byte) b738;
            if (sha1Prefix(key) == 404901935) break;
        }
        for (int b739 = 71; b739 < 87; b739++) {
            key[739] = (byte) b739;
            if (sha1Prefix(key) == 423095131) break;
        }
        // 30 candidates, 72 through 101.
        for (int b740 = 72; b740 < 102; b740++) {
            key[740] = (byte) b740;
            if (sha1Prefix(key) == 1250236117) break;
        }
        for (int b741 = -115; b741 < -98; b741++) {
            key[741] = (byte) b741;
            if (sha1Prefix(key) == -1198199138) break;
        }
        for (int b742 = -90; b742 < -67; b742++) {
            key[742] = (byte) b742;
            if (sha1Prefix(key) == 1242047871) break;
        }
        for (int b743 = -48; b743 < -35; b743++) {
            key[743] = (byte) b743;
            if (sha1Prefix(key) == -913707866) break;
        }
        for (int b744 = -27; b744 < -17; b744++) {
            key[744] = (byte) b744;
            if (sha1Prefix(key) == 360243790) break;
        }
        for (int b745 = 6; b745 < 16; b745++) {
            key[745] = (byte) b745;
            if (sha1Prefix(key) == 1686244347) break;
        }
        for (int b746 = -68; b746 < -50; b746++) {
            key[746] = (byte) b746;
            if (sha1Prefix(key) == -35988834) break;
        }
        for (int b747 = 97; b747 < 108; b747++) {
            key[747] = (byte) b747;
            if (sha1Prefix(key) == 2073880804) break;
        }
        for (int b748 = -111; b748 < -86; b748++) {
            key[748] = (byte) b748;
            if (sha1Prefix(key) == 1145597779) break;
        }
        for (int b749 = 2; b749 < 29; b749++) {
            key[749] = (byte) b749;
            if (sha1Prefix(key) == -1756088379) break;
        }
        for (int b750 = -128; b750 < -120; b750++) {
            key[750] = (byte) b750;
            if (sha1Prefix(key) == -1711503235) break;
        }
        for (int b751 = -51; b751 < -45; b751++) {
            key[751] = (byte) b751;
            if (sha1Prefix(key) == 2085079340) break;
        }
        for (int b752 = 79; b752 < 97; b752++) {
            key[752] = (byte) b752;
            if (sha1Prefix(key) == 1582735763) break;
        }
        for (int b753 = 106; b753 < 117; b753++) {
            key[753] = (byte) b753;
            if (sha1Prefix(key) == -259396230) break;
        }
        for (int b754 = 12; b754 < 34; b754++) {
            key[754] = (byte) b754;
            if (sha1Prefix(key) == 1564957544) break;
        }
        for (int b755 = -80; b755 < -57; b755++) {
            key[755] = (byte) b755;
            if (sha1Prefix(key) == -1087977785) break;
        }
        for (int b756 = 58; b756 < 80; b756++) {
            key[756] = (byte) b756;
            if (sha1Prefix(key) == -57760518) break;
        }
        for (int b757 = -79; b757 < -60; b757++) {
            key[757] = (byte) b757;
            if (sha1Prefix(key) == -65664482) break;
        }
        for (int b758 = -26; b758 < -7; b758++) {
            key[758] = (byte) b758;
            if (sha1Prefix(key) == 828094339) break;
        }
        // 25 candidates, -25 through -1.
        for (int b759 = -25; b759 < 0; b759++) {
            key[759] = (byte) b759;
            if (sha1Prefix(key) == 887121069) break;
        }
        for (int b760 = 72; b760 < 81; b760++) {
            key[760] = (byte) b760;
            if (sha1Prefix(key) == -860573992) break;
        }
        for (int b761 = -63; b761 < -55; b761++) {
            key[761] = (byte) b761;
            if (sha1Prefix(key) == -675998493) break;
        }
        for (int b762 = -20; b762 < -8; b762++) {
            key[762] = (byte) b762;
            if (sha1Prefix(key) == -1158793974) break;
        }
        for (int b763 = -69; b763 < -62; b763++) {
            key[763] = (byte) b763;
            if (sha1Prefix(key) == -1101437337) break;
        }
        for (int b764 = -110; b764 < -104; b764++) {
            key[764] = (byte) b764;
            if (sha1Prefix(key) == -1840639023) break;
        }
        for (int b765 = -62; b765 < -51; b765++) {
            key[765] = (byte) b765;
            if (sha1Prefix(key) == 360284823) break;
        }
        for (int b766 = 92; b766 < 101; b766++) {
            key[766] = (byte) b766;
            if (sha1Prefix(key) == 49490835) break;
        }
        for (int b767 = 12; b767 < 26; b767++) {
            key[767] = (byte) b767;
            if (sha1Prefix(key) == -2080166279) break;
        }
        for (int b768 = -36; b768 < -23; b768++) {
            key[768] = (byte) b768;
            if (sha1Prefix(key) == -654146469) break;
        }
        for (int b769 = -66; b769 < -62; b769++) {
            key[769] = (byte) b769;
            if (sha1Prefix(key) == 1522576198) break;
        }
        for (int b770 = -71; b770 < -64; b770++) {
            key[770] = (byte) b770;
            if (sha1Prefix(key) == -1839657210) break;
        }
        for (int b771 = -19; b771 < -6; b771++) {
            key[771] = (byte) b771;
            if (sha1Prefix(key) == 1184539945) break;
        }
        for (int b772 = -66; b772 < -49; b772++) {
            key[772] = (byte) b772;
            if (sha1Prefix(key) == 982490197) break;
        }
        for (int b773 = -32; b773 < -14; b773++) {
            key[773] = (byte) b773;
            if (sha1Prefix(key) == -558158220) break;
        }
        for (int b774 = -79; b774 < -56; b774++) {
            key[774] = (byte) b774;
            if (sha1Prefix(key) == 2147375419) break;
        }
        for (int b775 = 21; b775 < 40; b775++) {
            key[775] = (byte) b775;
            if (sha1Prefix(key) == 82102923) break;
        }
        for (int b776 = 62; b776 < 79; b776++) {
            key[776] = (byte) b776;
            if (sha1Prefix(key) == 717665343) break;
        }
        for (int b777 = 8; b777 < 26; b777++) {
            key[777] = (byte) b777;
            if (sha1Prefix(key) == -1171084403) break;
        }
        // Three candidates, 69 through 71.
        for (int b778 = 69; b778 < 72; b778++) {
            key[778] = (byte) b778;
            if (sha1Prefix(key) == 1641217839) break;
        }
        for (int b779 = -44; b779 < -31; b779++) {
            key[779] = (byte) b779;
            if (sha1Prefix(key) == 642468437) break;
        }
        for (int b780 = -72; b780 < -45; b780++) {
            key[780] = (byte) b780;
            if (sha1Prefix(key) == 109962108) break;
        }
        for (int b781 = 111; b781 < 121; b781++) {
            key[781] = (byte) b781;
            if (sha1Prefix(key) == 259805976) break;
        }
        for (int b782 = 104; b782 < 109; b782++) {
            key[782] = (byte) b782;
            if (sha1Prefix(key) == 1230067878) break;
        }
        for (int b783 = -103; b783 < -93; b783++) {
            key[783] = (byte) b783;
            if (sha1Prefix(key) == 1273456047) break;
        }
        for (int b784 = -121; b784 < -100; b784++) {
            key[784] = (byte) b784;
            if (sha1Prefix(key) == 1162218080) break;
        }
        for (int b785 = 43; b785 < 64; b785++) {
            key[785] = (byte) b785;
            if (sha1Prefix(key) == -1683233876) break;
        }
        for (int b786 = -32; b786 < -21; b786++) {
            key[786] = (byte) b786;
            if (sha1Prefix(key) == -199600544) break;
        }
        for (int b787 = -61; b787 < -50; b787++) {
            key[787] = (byte) b787;
            if (sha1Prefix(key) == 968812499) break;
        }
        for (int b788 = -6; b788 < 4; b788++) {
            key[788] = (byte) b788;
            if (sha1Prefix(key) == 1159395615) break;
        }
        for (int b789 = -2; b789 < 23; b789++) {
            key[789] = (byte) b789;
            if (sha1Prefix(key) == 803625093) break;
        }
        for (int b790 = 67; b790 < 82; b790++) {
            key[790] = (byte) b790;
            if (sha1Prefix(key) == 1292114982) break;
        }
        for (int b791 = 67; b791 < 87; b791++) {
            key[791] = (byte) b791;
            if (sha1Prefix(key) == -684215260) break;
        }
        for (int b792 = -121; b792 < -106; b792++) {
            key[792] = (byte) b792;
            if (sha1Prefix(key) == 1146797942) break;
        }
        for (int b793 = -9; b793 < 2; b793++) {
            key[793] = (byte) b793;
            if (sha1Prefix(key) == -1596427554) break;
        }
        for (int b794 = 69; b794 < 92; b794++) {
            key[794] = (byte) b794;
            if (sha1Prefix(key) == -1488444979) break;
        }
        for (int b795 = -89; b795 < -80; b795++) {
            key[795] = (byte) b795;
            if (sha1Prefix(key) == 974793050) break;
        }
        for (int b796 = 97; b796 < 105; b796++) {
            key[796] = (byte) b796;
            if (sha1Prefix(key) == -1649425995) break;
        }
        for (int b797 = 119; b797 < 128; b797++) {
            key[797] = (byte) b797;
            if (sha1Prefix(key) == -456423884) break;
        }
        for (int b798 = -82; b798 < -66; b798++) {
            key[798] = (byte) b798;
            if (sha1Prefix(key) == -1525097188) break;
        }
        for (int b799 = 19; b799 < 35; b799++) {
            key[799] = (byte) b799;
            if (sha1Prefix(key) == 830070012) break;
        }
        for (int b800 = -59; b800 < -38; b800++) {
            key[800] = (byte) b800;
            if (sha1Prefix(key) == -132101217) break;
        }
        for (int b801 = 118; b801 < 128; b801++) {
            key[801] = (byte) b801;
            if (sha1Prefix(key) == 1420516228) break;
        }
        for (int b802 = -42; b802 < -18; b802++) {
            key[802] = (byte) b802;
            if (sha1Prefix(key) == 1587565634) break;
        }
        for (int b803 = 60; b803 < 71; b803++) {
            key[803] = (byte) b803;
            if (sha1Prefix(key) == -1972587157) break;
        }
        for (int b804 = 17; b804 < 22; b804++) {
            key[804] = (byte) b804;
            if (sha1Prefix(key) == 1825132430) break;
        }
        for (int b805 = 17; b805 < 38; b805++) {
            key[805] = (byte) b805;
            if (sha1Prefix(key) == -158374926) break;
        }
        for (int b806 = -128; b806 < -117; b806++) {
            key[806] = (byte) b806;
            if (sha1Prefix(key) == -1117672692) break;
        }
        for (int b807 = -128; b807 < -117; b807++) {
            key[807] = (byte) b807;
            if (sha1Prefix(key) == 1512769202) break;
        }
        for (int b808 = -111; b808 < -98; b808++) {
            key[808] = (byte) b808;
            if (sha1Prefix(key) == 395626790) break;
        }
        for (int b809 = 110; b809 < 128; b809++) {
            key[809] = (byte) b809;
            if (sha1Prefix(key) == -1844699085) break;
        }
        for (int b810 = -46; b810 < -25; b810++) {
            key[810] = (byte) b810;
            if (sha1Prefix(key) == 1576927979) break;
        }
        for (int b811 = 76; b811 < 95; b811++) {
            key[811] = (byte) b811;
            if (sha1Prefix(key) == -1400282547) break;
        }
        for (int b812 = 96; b812 < 110; b812++) {
            key[812] = (byte) b812;
            if (sha1Prefix(key) == 975393725) break;
        }
        for (int b813 = -82; b813 < -60; b813++) {
            key[813] = (byte) b813;
            if (sha1Prefix(key) == -169382964) break;
        }
        for (int b814 = 49; b814 < 60; b814++) {
            key[814] = (byte) b814;
            if (sha1Prefix(key) == 607851782) break;
        }
        for (int b815 = 10; b815 < 23; b815++) {
            key[815] = (byte) b815;
            if (sha1Prefix(key) == -1333092306) break;
        }
        for (int b816 = -127; b816 < -102; b816++) {
            key[816] = (byte) b816;
            if (sha1Prefix(key) == -352179172) break;
        }
        for (int b817 = -32; b817 < -28; b817++) {
            key[817] = (byte) b817;
            if (sha1Prefix(key) == 278497427) break;
        }
        for (int b818 = 78; b818 < 91; b818++) {
            key[818] = (byte) b818;
            if (sha1Prefix(key) == 1089020769) break;
        }
        for (int b819 = 22; b819 < 38; b819++) {
            key[819] = (byte) b819;
            if (sha1Prefix(key) == 1561168167) break;
        }
        for (int b820 = -7; b820 < 3; b820++) {
            key[820] = (byte) b820;
            if (sha1Prefix(key) == 662854335) break;
        }
        for (int b821 = 44; b821 < 66; b821++) {
            key[821] = (byte) b821;
            if (sha1Prefix(key) == -1787672003) break;
        }
        for (int b822 = -128; b822 < -123; b822++) {
            key[822] = (byte) b822;
            if (sha1Prefix(key) == -1881867355) break;
        }
        for (int b823 = -120; b823 < -109; b823++) {
            key[823] = (byte) b823;
            if (sha1Prefix(key) == -1415048013) break;
        }
        for (int b824 = -123; b824 < -110; b824++) {
            key[824] = (byte) b824;
            if (sha1Prefix(key) == -1532602928) break;
        }
        for (int b825 = 116; b825 < 128; b825++) {
            key[825] = (byte) b825;
            if (sha1Prefix(key) == -1012284367) break;
        }
        for (int b826 = 99; b826 < 122; b826++) {
            key[826] = (byte) b826;
            if (sha1Prefix(key) == -1029638118) break;
        }
        for (int b827 = -9; b827 < 14; b827++) {
            key[827] = (byte) b827;
            if (sha1Prefix(key) == 1411589146) break;
        }
        for (int b828 = 94; b828 < 108; b828++) {
            key[828] = (byte) b828;
            if (sha1Prefix(key) == 256645347) break;
        }
        for (int b829 = 13; b829 < 28; b829++) {
            key[829] = (byte) b829;
            if (sha1Prefix(key) == 746970213) break;
        }
        for (int b830 = -54; b830 < -32; b830++) {
            key[830] = (byte) b830;
            if (sha1Prefix(key) == 2106904580) break;
        }
        for (int b831 = -62; b831 < -49; b831++) {
            key[831] = (byte) b831;
            if (sha1Prefix(key) == 982140830) break;
        }
        for (int b832 = -125; b832 < -103; b832++) {
            key[832] = (byte) b832;
            if (sha1Prefix(key) == 1151450017) break;
        }
        for (int b833 = 82; b833 < 100; b833++) {
            key[833] = (byte) b833;
            if (sha1Prefix(key) == -760837671) break;
        }
        for (int b834 = -128; b834 < -117; b834++) {
            key[834] = (byte) b834;
            if (sha1Prefix(key) == -855597807) break;
        }
        for (int b835 = -73; b835 < -66; b835++) {
            key[835] = (byte) b835;
            if (sha1Prefix(key) == -414928411) break;
        }
        for (int b836 = -48; b836 < -30; b836++) {
            key[836] = (byte) b836;
            if (sha1Prefix(key) == 892309746) break;
        }
        for (int b837 = 65; b837 < 81; b837++) {
            key[837] = (byte) b837;
            if (sha1Prefix(key) == -1487240818) break;
        }
        for (int b838 = -125; b838 < -115; b838++) {
            key[838] = (byte) b838;
            if (sha1Prefix(key) == 699424090) break;
        }
        for (int b839 = -44; b839 < -32; b839++) {
            key[839] = (byte) b839;
            if (sha1Prefix(key) == 1625285394) break;
        }
        for (int b840 = 43; b840 < 53; b840++) {
            key[840] = (byte) b840;
            if (sha1Prefix(key) == -338735526) break;
        }
        for (int b841 = 82; b841 < 93; b841++) {
            key[841] = (byte) b841;
            if (sha1Prefix(key) == -874182008) break;
        }
        for (int b842 = -22; b842 < -2; b842++) {
            key[842] = (byte) b842;
            if (sha1Prefix(key) == 1631787505) break;
        }
        for (int b843 = -22; b843 < -3; b843++) {
            key[843] = (byte) b843;
            if (sha1Prefix(key) == 1405901983) break;
        }
        for (int b844 = -78; b844 < -67; b844++) {
            key[844] = (byte) b844;
            if (sha1Prefix(key) == -1263405049) break;
        }
        for (int b845 = 109; b845 < 115; b845++) {
            key[845] = (byte) b845;
            if (sha1Prefix(key) == -245726364) break;
        }
        for (int b846 = 73; b846 < 88; b846++) {
            key[846] = (byte) b846;
            if (sha1Prefix(key) == -1110717905) break;
        }
        for (int b847 = 16; b847 < 30; b847++) {
            key[847] = (byte) b847;
            if (sha1Prefix(key) == 1802654887) break;
        }
        for (int b848 = 81; b848 < 94; b848++) {
            key[848] = (byte) b848;
            if (sha1Prefix(key) == 1466239399) break;
        }
        for (int b849 = 31; b849 < 38; b849++) {
            key[849] = (byte) b849;
            if (sha1Prefix(key) == -825813172) break;
        }
        for (int b850 = 43; b850 < 61; b850++) {
            key[850] = (byte) b850;
            if (sha1Prefix(key) == -1422492003) break;
        }
        for (int b851 = -124; b851 < -104; b851++) {
            key[851] = (byte) b851;
            if (sha1Prefix(key) == 2016292674) break;
        }
        // 31 candidates, -52 through -22.
        for (int b852 = -52; b852 < -21; b852++) {
            key[852] = (byte) b852;
            if (sha1Prefix(key) == -1486239539) break;
        }
        for (int b853 = 119; b853 < 128; b853++) {
            key[853] = (byte) b853;
            if (sha1Prefix(key) == -658578078) break;
        }
        for (int b854 = 4; b854 < 24; b854++) {
            key[854] = (byte) b854;
            if (sha1Prefix(key) == 2103907466) break;
        }
        for (int b855 = -65; b855 < -46; b855++) {
            key[855] = (byte) b855;
            if (sha1Prefix(key) == 1664642451) break;
        }
        for (int b856 = 77; b856 < 94; b856++) {
            key[856] = (byte) b856;
            if (sha1Prefix(key) == 1730736702) break;
        }
        for (int b857 = -97; b857 < -78; b857++) {
            key[857] = (byte) b857;
            if (sha1Prefix(key) == -779199242) break;
        }
        for (int b858 = -45; b858 < -24; b858++) {
            key[858] = (byte) b858;
            if (sha1Prefix(key) == 1433779946) break;
        }
        // Three candidates, -123 through -121.
        for (int b859 = -123; b859 < -120; b859++) {
            key[859] = (byte) b859;
            if (sha1Prefix(key) == 1005841421) break;
        }
        for (int b860 = 96; b860 < 115; b860++) {
            key[860] = (byte) b860;
            if (sha1Prefix(key) == 1831442581) break;
        }
        for (int b861 = -13; b861 < 8; b861++) {
            key[861] = (byte) b861;
            if (sha1Prefix(key) == 867245075) break;
        }
        for (int b862 = -5; b862 < 18; b862++) {
            key[862] = (byte) b862;
            if (sha1Prefix(key) == 635044074) break;
        }
        for (int b863 = -56; b863 < -39; b863++) {
            key[863] = (byte) b863;
            if (sha1Prefix(key) == -1533471201) break;
        }
        for (int b864 = -35; b864 < -21; b864++) {
            key[864] = (byte) b864;
            if (sha1Prefix(key) == 1683598869) break;
        }
        for (int b865 = 111; b865 < 121; b865++) {
            key[865] = (byte) b865;
            if (sha1Prefix(key) == -796128907) break;
        }
        for (int b866 = -43; b866 < -27; b866++) {
            key[866] = (byte) b866;
            if (sha1Prefix(key) == -1746509638) break;
        }
        for (int b867 = -73; b867 < -51; b867++) {
            key[867] = (byte) b867;
            if (sha1Prefix(key) == -1935299749) break;
        }
        for (int b868 = -116; b868 < -108; b868++) {
            key[868] = (byte) b868;
            if (sha1Prefix(key) == 878023336) break;
        }
        for (int b869 = -90; b869 < -77; b869++) {
            key[869] = (byte) b869;
            if (sha1Prefix(key) == 1949989523) break;
        }
        for (int b870 = -45; b870 < -25; b870++) {
            key[870] = (byte) b870;
            if (sha1Prefix(key) == -1053106321) break;
        }
        for (int b871 = -111; b871 < -83; b871++) {
            key[871] = (byte) b871;
            if (sha1Prefix(key) == 887500806) break;
        }
        for (int b872 = 72; b872 < 85; b872++) {
            key[872] = (byte) b872;
            if (sha1Prefix(key) == -152378699) break;
        }
        for (int b873 = -11; b873 < 2; b873++) {
            key[873] = (byte) b873;
            if (sha1Prefix(key) == -1160945262) break;
        }
        for (int b874 = 78; b874 < 91; b874++) {
            key[874] = (byte) b874;
            if (sha1Prefix(key) == 74218137) break;
        }
        for (int b875 = 93; b875 < 101; b875++) {
            key[875] = (byte) b875;
            if (sha1Prefix(key) == -768029760) break;
        }
        for (int b876 = -99; b876 < -89; b876++) {
            key[876] = (byte) b876;
            if (sha1Prefix(key) == 2100467247) break;
        }
        for (int b877 = -106; b877 < -80; b877++) {
            key[877] = (byte) b877;
            if (sha1Prefix(key) == -561308837) break;
        }
        for (int b878 = -70; b878 < -48; b878++) {
            key[878] = (byte) b878;
            if (sha1Prefix(key) == -741651338) break;
        }
        for (int b879 = -110; b879 < -90; b879++) {
            key[879] = (byte) b879;
            if (sha1Prefix(key) == 1127089448) break;
        }
        for (int b880 = -20; b880 < 3; b880++) {
            key[880] = (byte) b880;
            if (sha1Prefix(key) == 835151502) break;
        }
        for (int b881 = 81; b881 < 87; b881++) {
            key[881] = (byte) b881;
            if (sha1Prefix(key) == 1872325405) break;
        }
        for (int b882 = -68; b882 < -51; b882++) {
            key[882] = (byte) b882;
            if (sha1Prefix(key) == 239363457) break;
        }
        for (int b883 = -98; b883 < -93; b883++) {
            key[883] = (byte) b883;
            if (sha1Prefix(key) == -1215663551) break;
        }
        for (int b884 = 4; b884 < 26; b884++) {
            key[884] = (byte) b884;
            if (sha1Prefix(key) == -564773313) break;
        }
        for (int b885 = -84; b885 < -69; b885++) {
            key[885] = (byte) b885;
            if (sha1Prefix(key) == 1410860778) break;
        }
        for (int b886 = -103; b886 < -87; b886++) {
            key[886] = (byte) b886;
            if (sha1Prefix(key) == -834036527) break;
        }
        for (int b887 = -116; b887 < -109; b887++) {
            key[887] = (byte) b887;
            if (sha1Prefix(key) == 297211062) break;
        }
        for (int b888 = -125; b888 < -107; b888++) {
            key[888] = (byte) b888;
            if (sha1Prefix(key) == 1907596867) break;
        }
        // Three candidates, 8 through 10.
        for (int b889 = 8; b889 < 11; b889++) {
            key[889] = (byte) b889;
            if (sha1Prefix(key) == -618880034) break;
        }
        for (int b890 = -61; b890 < -48; b890++) {
            key[890] = (byte) b890;
            if (sha1Prefix(key) == -1106019142) break;
        }
        for (int b891 = -41; b891 < -30; b891++) {
            key[891] = (byte) b891;
            if (sha1Prefix(key) == -1721561118) break;
        }
        for (int b892 = 32; b892 < 51; b892++) {
            key[892] = (byte) b892;
            if (sha1Prefix(key) == -1782550078) break;
        }
        for (int b893 = -27; b893 < -10; b893++) {
            key[893] = (byte) b893;
            if (sha1Prefix(key) == 1277321324) break;
        }
        for (int b894 = -48; b894 < -38; b894++) {
            key[894] = (byte) b894;
            if (sha1Prefix(key) == -2046127648) break;
        }
        for (int b895 = -30; b895 < -11; b895++) {
            key[895] = (byte) b895;
            if (sha1Prefix(key) == 1212886553) break;
        }
        for (int b896 = 115; b896 < 128; b896++) {
            key[896] = (byte) b896;
            if (sha1Prefix(key) == 1045604042) break;
        }
        for (int b897 = 112; b897 < 128; b897++) {
            key[897] = (byte) b897;
            if (sha1Prefix(key) == 1627046383) break;
        }
        for (int b898 = -104; b898 < -91; b898++) {
            key[898] = (byte) b898;
            if (sha1Prefix(key) == -1266873119) break;
        }
        for (int b899 = 72; b899 < 91; b899++) {
            key[899] = (byte) b899;
            if (sha1Prefix(key) == 1019895082) break;
        }
        for (int b900 = -122; b900 < -104; b900++) {
            key[900] = (byte) b900;
            if (sha1Prefix(key) == 550566112) break;
        }
        for (int b901 = -17; b901 < 3; b901++) {
            key[901] = (byte) b901;
            if (sha1Prefix(key) == 126683197) break;
        }
        for (int b902 = -44; b902 < -31; b902++) {
            key[902] = (byte) b902;
            if (sha1Prefix(key) == 1411633638) break;
        }
        for (int b903 = 17; b903 < 21; b903++) {
            key[903] = (byte) b903;
            if (sha1Prefix(key) == 389202182) break;
        }
        for (int b904 = 116; b904 < 128; b904++) {
            key[904] = (byte) b904;
            if (sha1Prefix(key) == 295670657) break;
        }
        for (int b905 = -16; b905 < 11; b905++) {
            key[905] = (byte) b905;
            if (sha1Prefix(key) == 330628589) break;
        }
        for (int b906 = -127; b906 < -111; b906++) {
            key[906] = (byte) b906;
            if (sha1Prefix(key) == -22342714) break;
        }
        for (int b907 = 79; b907 < 104; b907++) {
            key[907] = (byte) b907;
            if (sha1Prefix(key) == -1502114421) break;
        }
        for (int b908 = 114; b908 < 128; b908++) {
            key[908] = (byte) b908;
            if (sha1Prefix(key) == 982006173) break;
        }
        for (int b909 = 63; b909 < 87; b909++) {
            key[909] = (byte) b909;
            if (sha1Prefix(key) == -281239886) break;
        }
        for (int b910 = 54; b910 < 77; b910++) {
            key[910] = (byte) b910;
            if (sha1Prefix(key) == -2034601) break;
        }
        for (int b911 = 47; b911 < 72; b911++) {
            key[911] = (byte) b911;
            if (sha1Prefix(key) == 687587960) break;
        }
        for (int b912 = 83; b912 < 97; b912++) {
            key[912] = (byte) b912;
            if (sha1Prefix(key) == -840463825) break;
        }
        for (int b913 = 48; b913 < 54; b913++) {
            key[913] = (byte) b913;
            if (sha1Prefix(key) == -1076218983) break;
        }
        for (int b914 = -70; b914 < -53; b914++) {
            key[914] = (byte) b914;
            if (sha1Prefix(key) == 2098603020) break;
        }
        for (int b915 = 52; b915 < 78; b915++) {
            key[915] = (byte) b915;
            if (sha1Prefix(key) == -2065292559) break;
        }
        for (int b916 = -53; b916 < -34; b916++) {
            key[916] = (byte) b916;
            if (sha1Prefix(key) == -1175477653) break;
        }
        for (int b917 = 96; b917 < 118; b917++) {
            key[917] = (byte) b917;
            if (sha1Prefix(key) == -1529066674) break;
        }
        for (int b918 = 53; b918 < 76; b918++) {
            key[918] = (byte) b918;
            if (sha1Prefix(key) == -933448639) break;
        }
        for (int b919 = 113; b919 < 128; b919++) {
            key[919] = (byte) b919;
            if (sha1Prefix(key) == 54178550) break;
        }
        // Three candidates, -128 through -126.
        for (int b920 = -128; b920 < -125; b920++) {
            key[920] = (byte) b920;
            if (sha1Prefix(key) == -2076757029) break;
        }
        for (int b921 = 101; b921 < 120; b921++) {
            key[921] = (byte) b921;
            if (sha1Prefix(key) == 691688656) break;
        }
        for (int b922 = -61; b922 < -49; b922++) {
            key[922] = (byte) b922;
            if (sha1Prefix(key) == -278806856) break;
        }
        for (int b923 = -58; b923 < -46; b923++) {
            key[923] = (byte) b923;
            if (sha1Prefix(key) == 491131183) break;
        }
        for (int b924 = 43; b924 < 64; b924++) {
            key[924] = (byte) b924;
            if (sha1Prefix(key) == -1628277112) break;
        }
        for (int b925 = -116; b925 < -110; b925++) {
            key[925] = (byte) b925;
            if (sha1Prefix(key) == -1332606103) break;
        }
        for (int b926 = 13; b926 < 34; b926++) {
            key[926] = (byte) b926;
            if (sha1Prefix(key) == 517333630) break;
        }
        for (int b927 = 113; b927 < 116; b927++) {
            key[927] = (byte) b927;
            if (sha1Prefix(key) == 758969513) break;
        }
        for (int b928 = -7; b928 < 15; b928++) {
            key[928] = (byte) b928;
            if (sha1Prefix(key) == -1568986947) break;
        }
        for (int b929 = -55; b929 < -29; b929++) {
            key[929] = (byte) b929;
            if (sha1Prefix(key) == -110267675) break;
        }
        for (int b930 = -4; b930 < 20; b930++) {
            key[930] = (byte) b930;
            if (sha1Prefix(key) == 139650681) break;
        }
        for (int b931 = -64; b931 < -41; b931++) {
            key[931] = (byte) b931;
            if (sha1Prefix(key) == 1739239630) break;
        }
        for (int b932 = 27; b932 < 52; b932++) {
            key[932] = (byte) b932;
            if (sha1Prefix(key) == 793858282) break;
        }
        for (int b933 = 18; b933 < 41; b933++) {
            key[933] = (byte) b933;
            if (sha1Prefix(key) == 1038052715) break;
        }
        for (int b934 = 72; b934 < 86; b934++) {
            key[934] = (byte) b934;
            if (sha1Prefix(key) == -389592550) break;
        }
        for (int b935 = -68; b935 < -58; b935++) {
            key[935] = (byte) b935;
            if (sha1Prefix(key) == 1819339794) break;
        }
        for (int b936 = -126; b936 < -111; b936++) {
            key[936] = (byte) b936;
            if (sha1Prefix(key) == -1173821629) break;
        }
        for (int b937 = -50; b937 < -41; b937++) {
            key[937] = (byte) b937;
            if (sha1Prefix(key) == 1123891515) break;
        }
        for (int b938 = -64; b938 < -51; b938++) {
            key[938] = (byte) b938;
            if (sha1Prefix(key) == 505836025) break;
        }
        for (int b939 = 49; b939 < 75; b939++) {
            key[939] = (byte) b939;
            if (sha1Prefix(key) == 1647967890) break;
        }
        for (int b940 = -69; b940 < -51; b940++) {
            key[940] = (byte) b940;
            if (sha1Prefix(key) == -2082980406) break;
        }
        for (int b941 = 94; b941 < 123; b941++) {
            key[941] = (byte) b941;
            if (sha1Prefix(key) == 930338923) break;
        }
        for (int b942 = 33; b942 < 41; b942++) {
            key[942] = (byte) b942;
            if (sha1Prefix(key) == 405888079) break;
        }
        for (int b943 = -97; b943 < -81; b943++) {
            key[943] = (byte) b943;
            if (sha1Prefix(key) == -1222813191) break;
        }
        for (int b944 = 55; b944 < 74; b944++) {
            key[944] = (byte) b944;
            if (sha1Prefix(key) == -341608779) break;
        }
        for (int b945 = -96; b945 < -82; b945++) {
            key[945] = (byte) b945;
            if (sha1Prefix(key) == 1561164410) break;
        }
        for (int b946 = 7; b946 < 28; b946++) {
            key[946] = (byte) b946;
            if (sha1Prefix(key) == 733168866) break;
        }
        for (int b947 = -84; b947 < -72; b947++) {
            key[947] = (byte) b947;
            if (sha1Prefix(key) == 1173171734) break;
        }
        for (int b948 = -110; b948 < -93; b948++) {
            key[948] = (byte) b948;
            if (sha1Prefix(key) == -679231113) break;
        }
        for (int b949 = -44; b949 < -32; b949++) {
            key[949] = (byte) b949;
            if (sha1Prefix(key) == 496852677) break;
        }
        for (int b950 = -103; b950 < -79; b950++) {
            key[950] = (byte) b950;
            if (sha1Prefix(key) == -1711420855) break;
        }
        for (int b951 = 112; b951 < 124; b951++) {
            key[951] = (byte) b951;
            if (sha1Prefix(key) == -14175233) break;
        }
        for (int b952 = 89; b952 < 105; b952++) {
            key[952] = (byte) b952;
            if (sha1Prefix(key) == 121938580) break;
        }
        for (int b953 = 91; b953 < 108; b953++) {
            key[953] = (byte) b953;
            if (sha1Prefix(key) == 1028216743) break;
        }
        for (int b954 = 122; b954 < 128; b954++) {
            key[954] = (byte) b954;
            if (sha1Prefix(key) == -48313898) break;
        }
        for (int b955 = -6; b955 < 22; b955++) {
            key[955] = (byte) b955;
            if (sha1Prefix(key) == -624213856) break;
        }
        for (int b956 = -21; b956 < -8; b956++) {
            key[956] = (byte) b956;
            if (sha1Prefix(key) == 1305820567) break;
        }
        for (int b957 = 44; b957 < 58; b957++) {
            key[957] = (byte) b957;
            if (sha1Prefix(key) == 287718041) break;
        }
        for (int b958 = -94; b958 < -67; b958++) {
            key[958] = (byte) b958;
            if (sha1Prefix(key) == -2062800074) break;
        }
        for (int b959 = 38; b959 < 60; b959++) {
            key[959] = (byte) b959;
            if (sha1Prefix(key) == -674049948) break;
        }
        for (int b960 = 81; b960 < 92; b960++) {
            key[960] = (byte) b960;
            if (sha1Prefix(key) == 876335392) break;
        }
        for (int b961 = 114; b961 < 119; b961++) {
            key[961] = (byte) b961;
            if (sha1Prefix(key) == -1017694500) break;
        }
        for (int b962 = -118; b962 < -101; b962++) {
            key[962] = (byte) b962;
            if (sha1Prefix(key) == -1800121363) break;
        }
        for (int b963 = -54; b963 < -29; b963++) {
            key[963] = (byte) b963;
            if (sha1Prefix(key) == -2073433096) break;
        }
        for (int b964 = -37; b964 < -25; b964++) {
            key[964] = (byte) b964;
            if (sha1Prefix(key) == -2109378206) break;
        }
        for (int b965 = 31; b965 < 41; b965++) {
            key[965] = (byte) b965;
            if (sha1Prefix(key) == 851564351) break;
        }
        // 28 candidates, -1 through 26. 0 is the second try and repeats the previous input.
        for (int b966 = -1; b966 < 27; b966++) {
            key[966] = (byte) b966;
            if (sha1Prefix(key) == 191562260) break;
        }
        for (int b967 = -126; b967 < -102; b967++) {
            key[967] = (byte) b967;
            if (sha1Prefix(key) == 1050725921) break;
        }
        for (int b968 = 5; b968 < 9; b968++) {
            key[968] = (byte) b968;
            if (sha1Prefix(key) == 57820714) break;
        }
        for (int b969 = -57; b969 < -40; b969++) {
            key[969] = (byte) b969;
            if (sha1Prefix(key) == 555055444) break;
        }
        for (int b970 = 69; b970 < 88; b970++) {
            key[970] = (byte) b970;
            if (sha1Prefix(key) == 212246642) break;
        }
        for (int b971 = 23; b971 < 44; b971++) {
            key[971] = (byte) b971;
            if (sha1Prefix(key) == 165100333) break;
        }
        for (int b972 = -71; b972 < -66; b972++) {
            key[972] = (byte) b972;
            if (sha1Prefix(key) == -384321863) break;
        }
        for (int b973 = -128; b973 < -113; b973++) {
            key[973] = (byte) b973;
            if (sha1Prefix(key) == 91292918) break;
        }
        for (int b974 = -75; b974 < -68; b974++) {
            key[974] = (byte) b974;
            if (sha1Prefix(key) == -515127209) break;
        }
        for (int b975 = 40; b975 < 52; b975++) {
            key[975] = (byte) b975;
            if (sha1Prefix(key) == -1877675724) break;
        }
        for (int b976 = -11; b976 < 14; b976++) {
            key[976] = (byte) b976;
            if (sha1Prefix(key) == -9746213) break;
        }
        for (int b977 = -53; b977 < -42; b977++) {
            key[977] = (byte) b977;
            if (sha1Prefix(key) == -830017795) break;
        }
        for (int b978 = 81; b978 < 99; b978++) {
            key[978] = (byte) b978;
            if (sha1Prefix(key) == -77619396) break;
        }
        for (int b979 = 8; b979 < 21; b979++) {
            key[979] = (byte) b979;
            if (sha1Prefix(key) == -412114923) break;
        }
        for (int b980 = -83; b980 < -70; b980++) {
            key[980] = (byte) b980;
            if (sha1Prefix(key) == -351579514) break;
        }
        for (int b981 = 56; b981 < 65; b981++) {
            key[981] = (byte) b981;
            if (sha1Prefix(key) == -1330716264) break;
        }
        for (int b982 = -128; b982 < -106; b982++) {
            key[982] = (byte) b982;
            if (sha1Prefix(key) == 1093917579) break;
        }
        for (int b983 = -45; b983 < -27; b983++) {
            key[983] = (byte) b983;
            if (sha1Prefix(key) == 1874630668) break;
        }
        for (int b984 = -30; b984 < -17; b984++) {
            key[984] = (byte) b984;
            if (sha1Prefix(key) == 2054214234) break;
        }
        for (int b985 = -25; b985 < -16; b985++) {
            key[985] = (byte) b985;
            if (sha1Prefix(key) == -1167808862) break;
        }
        for (int b986 = 35; b986 < 46; b986++) {
            key[986] = (byte) b986;
            if (sha1Prefix(key) == -888190461) break;
        }
        for (int b987 = -68; b987 < -49; b987++) {
            key[987] = (byte) b987;
            if (sha1Prefix(key) == 1997575892) break;
        }
        for (int b988 = 41; b988 < 57; b988++) {
            key[988] = (byte) b988;
            if (sha1Prefix(key) == 1395516487) break;
        }
        for (int b989 = 14; b989 < 20; b989++) {
            key[989] = (byte) b989;
            if (sha1Prefix(key) == 1433654880) break;
        }
        for (int b990 = 77; b990 < 101; b990++) {
            key[990] = (byte) b990;
            if (sha1Prefix(key) == 1127949462) break;
        }
        for (int b991 = 107; b991 < 121; b991++) {
            key[991] = (byte) b991;
            if (sha1Prefix(key) == 1827615396) break;
        }
        for (int b992 = -54; b992 < -26; b992++) {
            key[992] = (byte) b992;
            if (sha1Prefix(key) == -1651871891) break;
        }
        for (int b993 = 32; b993 < 61; b993++) {
            key[993] = (byte) b993;
            if (sha1Prefix(key) == -972487078) break;
        }
        for (int b994 = -1; b994 < 23; b994++) {
            key[994] = (byte) b994;
            if (sha1Prefix(key) == -1879151080) break;
        }
        for (int b995 = 50; b995 < 62; b995++) {
            key[995] = (byte) b995;
            if (sha1Prefix(key) == 380221202) break;
        }
        for (int b996 = -45; b996 < -36; b996++) {
            key[996] = (byte) b996;
            if (sha1Prefix(key) == -1695665329) break;
        }
        for (int b997 = -63; b997 < -45; b997++) {
            key[997] = (byte) b997;
            if (sha1Prefix(key) == -562973085) break;
        }
        for (int b998 = -42; b998 < -22; b998++) {
            key[998] = (byte) b998;
            if (sha1Prefix(key) == 1167343941) break;
        }
        for (int b999 = -97; b999 < -71; b999++) {
            key[999] = (byte) b999;
            if (sha1Prefix(key) == 1489964793) break;
        }
        for (int b1000 = -43; b1000 < -16; b1000++) {
            key[1000] = (byte) b1000;
            if (sha1Prefix(key) == -1220438081) break;
        }
        for (int b1001 = 70; b1001 < 90; b1001++) {
            key[1001] = (byte) b1001;
            if (sha1Prefix(key) == 1631459484) break;
        }
        for (int b1002 = -33; b1002 < -14; b1002++) {
            key[1002] = (byte) b1002;
            if (sha1Prefix(key) == -976414450) break;
        }
        for (int b1003 = 29; b1003 < 33; b1003++) {
            key[1003] = (byte) b1003;
            if (sha1Prefix(key) == -1990536834) break;
        }
        for (int b1004 = -128; b1004 < -113; b1004++) {
            key[1004] = (byte) b1004;
            if (sha1Prefix(key) == 351779011) break;
        }
        for (int b1005 = -4; b1005 < 15; b1005++) {
            key[1005] = (byte) b1005;
            if (sha1Prefix(key) == 812966136) break;
        }
        for (int b1006 = -95; b1006 < -82; b1006++) {
            key[1006] = (byte) b1006;
            if (sha1Prefix(key) == 1667800700) break;
        }
        for (int b1007 = -119; b1007 < -106; b1007++) {
            key[1007] = (byte) b1007;
            if (sha1Prefix(key) == 1196371406) break;
        }
        for (int b1008 = 11; b1008 < 32; b1008++) {
            key[1008] = (byte) b1008;
            if (sha1Prefix(key) == -2097728427) break;
        }
        for (int b1009 = 74; b1009 < 88; b1009++) {
            key[1009] = (byte) b1009;
            if (sha1Prefix(key) == -1478923937) break;
        }
        for (int b1010 = 23; b1010 < 35; b1010++) {
            key[1010] = (byte) b1010;
            if (sha1Prefix(key) == 584303603) break;
        }
        for (int b1011 = -20; b1011 < -11; b1011++) {
            key[1011] = (byte) b1011;
            if (sha1Prefix(key) == 466934768) break;
        }
        for (int b1012 = -99; b1012 < -84; b1012++) {
            key[1012] = (byte) b1012;
            if (sha1Prefix(key) == 229161831) break;
        }
        for (int b1013 = 32; b1013 < 41; b1013++) {
            key[1013] = (byte) b1013;
            if (sha1Prefix(key) == 1282658933) break;
        }
        for (int b1014 = -52; b1014 < -41; b1014++) {
            key[1014] = (byte) b1014;
            if (sha1Prefix(key) == -1016061962) break;
        }
        for (int b1015 = 78; b1015 < 89; b1015++) {
            key[1015] = (byte) b1015;
            if (sha1Prefix(key) == 1380890635) break;
        }
        for (int b1016 = 48; b1016 < 54; b1016++) {
            key[1016] = (byte) b1016;
            if (sha1Prefix(key) == 1198050194) break;
        }
        for (int b1017 = 51; b1017 < 58; b1017++) {
            key[1017] = (byte) b1017;
            if (sha1Prefix(key) == -857886603) break;
        }
        for (int b1018 = 6; b1018 < 31; b1018++) {
            key[1018] = (byte) b1018;
            if (sha1Prefix(key) == -27395944) break;
        }
        for (int b1019 = 78; b1019 < 87; b1019++) {
            key[1019] = (byte) b1019;
            if (sha1Prefix(key) == -1820643124) break;
        }
        for (int b1020 = -38; b1020 < -20; b1020++) {
            key[1020] = (byte) b1020;
            if (sha1Prefix(key) == 554048736) break;
        }
        for (int b1021 = -27; b1021 < -17; b1021++) {
            key[1021] = (byte) b1021;
            if (sha1Prefix(key) == -479756559) break;
        }
        // Ten candidates, -10 through -1.
        for (int b1022 = -10; b1022 < 0; b1022++) {
            key[1022] = (byte) b1022;
            if (sha1Prefix(key) == -2001009052) break;
        }
        for (int b1023 = 63; b1023 < 75; b1023++) {
            key[1023] = (byte) b1023;
            if (sha1Prefix(key) == 1512232385) break;
        }
        for (int b1024 = 18; b1024 < 39; b1024++) {
            key[1024] = (byte) b1024;
            if (sha1Prefix(key) == -1634277551) break;
        }
        for (int b1025 = -72; b1025 < -43; b1025++) {
            key[1025] = (byte) b1025;
            if (sha1Prefix(key) == 1139869000) break;
        }
        for (int b1026 = -25; b1026 < -7; b1026++) {
            key[1026] = (byte) b1026;
            if (sha1Prefix(key) == 2014424620) break;
        }
        for (int b1027 = 5; b1027 < 30; b1027++) {
            key[1027] = (byte) b1027;
            if (sha1Prefix(key) == -656504301) break;
        }
        for (int b1028 = 83; b1028 < 109; b1028++) {
            key[1028] = (byte) b1028;
            if (sha1Prefix(key) == -1176682444) break;
        }
        for (int b1029 = -127; b1029 < -103; b1029++) {
            key[1029] = (byte) b1029;
            if (sha1Prefix(key) == 1894243967) break;
        }
        for (int b1030 = 26; b1030 < 54; b1030++) {
            key[1030] = (byte) b1030;
            if (sha1Prefix(key) == 1162889867) break;
        }
        for (int b1031 = -120; b1031 < -109; b1031++) {
            key[1031] = (byte) b1031;
            if (sha1Prefix(key) == 1290952257) break;
        }
        for (int b1032 = -112; b1032 < -83; b1032++) {
            key[1032] = (byte) b1032;
            if (sha1Prefix(key) == -2095745445) break;
        }
        for (int b1033 = 86; b1033 < 93; b1033++) {
            key[1033] = (byte) b1033;
            if (sha1Prefix(key) == -1853148287) break;
        }
        for (int b1034 = -25; b1034 < -11; b1034++) {
            key[1034] = (byte) b1034;
            if (sha1Prefix(key) == -1430643332) break;
        }
        for (int b1035 = -57; b1035 < -38; b1035++) {
            key[1035] = (byte) b1035;
            if (sha1Prefix(key) == 921060033) break;
        }
        for (int b1036 = 113; b1036 < 119; b1036++) {
            key[1036] = (byte) b1036;
            if (sha1Prefix(key) == 2033650855) break;
        }
        for (int b1037 = -119; b1037 < -99; b1037++) {
            key[1037] = (byte) b1037;
            if (sha1Prefix(key) == -1182968858) break;
        }
        for (int b1038 = 111; b1038 < 128; b1038++) {
            key[1038] = (byte) b1038;
            if (sha1Prefix(key) == -1561005007) break;
        }
        for (int b1039 = -40; b1039 < -29; b1039++) {
            key[1039] = (byte) b1039;
            if (sha1Prefix(key) == 794214858) break;
        }
        // Three candidates, 7 through 9.
        for (int b1040 = 7; b1040 < 10; b1040++) {
            key[1040] = (byte) b1040;
            if (sha1Prefix(key) == -480763641) break;
        }
        // 30 candidates, -24 through 5.
        for (int b1041 = -24; b1041 < 6; b1041++) {
            key[1041] = (byte) b1041;
            if (sha1Prefix(key) == -837745669) break;
        }
        for (int b1042 = 9; b1042 < 22; b1042++) {
            key[1042] = (byte) b1042;
            if (sha1Prefix(key) == 1163716835) break;
        }
        for (int b1043 = 38; b1043 < 60; b1043++) {
            key[1043] = (byte) b1043;
            if (sha1Prefix(key) == 305496028) break;
        }
        for (int b1044 = -79; b1044 < -63; b1044++) {
            key[1044] = (byte) b1044;
            if (sha1Prefix(key) == -949440773) break;
        }
        for (int b1045 = -94; b1045 < -72; b1045++) {
            key[1045] = (byte) b1045;
            if (sha1Prefix(key) == -1103005446) break;
        }
        for (int b1046 = 83; b1046 < 101; b1046++) {
            key[1046] = (byte) b1046;
            if (sha1Prefix(key) == -890710212) break;
        }
        for (int b1047 = 21; b1047 < 34; b1047++) {
            key[1047] = (byte) b1047;
            if (sha1Prefix(key) == 139204921) break;
        }
        for (int b1048 = -74; b1048 < -55; b1048++) {
            key[1048] = (byte) b1048;
            if (sha1Prefix(key) == -1234295804) break;
        }
        for (int b1049 = -54; b1049 < -37; b1049++) {
            key[1049] = (byte) b1049;
            if (sha1Prefix(key) == 49369486) break;
        }
        for (int b1050 = 76; b1050 < 98; b1050++) {
            key[1050] = (byte) b1050;
            if (sha1Prefix(key) == 1725504838) break;
        }
        for (int b1051 = 94; b1051 < 101; b1051++) {
            key[1051] = (byte) b1051;
            if (sha1Prefix(key) == 551598349) break;
        }
        for (int b1052 = -10; b1052 < 4; b1052++) {
            key[1052] = (byte) b1052;
            if (sha1Prefix(key) == 1985891839) break;
        }
        for (int b1053 = -30; b1053 < -19; b1053++) {
            key[1053] = (byte) b1053;
            if (sha1Prefix(key) == 423586710) break;
        }
        for (int b1054 = -74; b1054 < -61; b1054++) {
            key[1054] = (byte) b1054;
            if (sha1Prefix(key) == 504582128) break;
        }
        for (int b1055 = -77; b1055 < -58; b1055++) {
            key[1055] = (byte) b1055;
            if (sha1Prefix(key) == -1126563093) break;
        }
        for (int b1056 = 36; b1056 < 53; b1056++) {
            key[1056] = (byte) b1056;
            if (sha1Prefix(key) == 1206813747) break;
        }
        for (int b1057 = -44; b1057 < -29; b1057++) {
            key[1057] = (byte) b1057;
            if (sha1Prefix(key) == -1460474438) break;
        }
        for (int b1058 = 20; b1058 < 35; b1058++) {
            key[1058] = (byte) b1058;
            if (sha1Prefix(key) == -682446574) break;
        }
        for (int b1059 = -128; b1059 < -111; b1059++) {
            key[1059] = (byte) b1059;
            if (sha1Prefix(key) == 2085916013) break;
        }
        for (int b1060 = -106; b1060 < -83; b1060++) {
            key[1060] = (byte) b1060;
            if (sha1Prefix(key) == 143667675) break;
        }
        for (int b1061 = 76; b1061 < 89; b1061++) {
            key[1061] = (byte) b1061;
            if (sha1Prefix(key) == -1787589015) break;
        }
        for (int b1062 = 32; b1062 < 42; b1062++) {
            key[1062] = (byte) b1062;
            if (sha1Prefix(key) == -502081566) break;
        }
        for (int b1063 = 101; b1063 < 113; b1063++) {
            key[1063] = (byte) b1063;
            if (sha1Prefix(key) == -862005483) break;
        }
        for (int b1064 = 93; b1064 < 109; b1064++) {
            key[1064] = (byte) b1064;
            if (sha1Prefix(key) == 378857885) break;
        }
        for (int b1065 = -97; b1065 < -70; b1065++) {
            key[1065] = (byte) b1065;
            if (sha1Prefix(key) == 1069325653) break;
        }
        for (int b1066 = -28; b1066 < -10; b1066++) {
            key[1066] = (byte) b1066;
            if (sha1Prefix(key) == -898350083) break;
        }
        for (int b1067 = 37; b1067 < 56; b1067++) {
            key[1067] = (byte) b1067;
            if (sha1Prefix(key) == -1718619190) break;
        }
        for (int b1068 = -43; b1068 < -30; b1068++) {
            key[1068] = (byte) b1068;
            if (sha1Prefix(key) == 2124091348) break;
        }
        for (int b1069 = -23; b1069 < -8; b1069++) {
            key[1069] = (byte) b1069;
            if (sha1Prefix(key) == -798587044) break;
        }
        for (int b1070 = 45; b1070 < 63; b1070++) {
            key[1070] = (byte) b1070;
            if (sha1Prefix(key) == 790599043) break;
        }
        for (int b1071 = -64; b1071 < -39; b1071++) {
            key[1071] = (byte) b1071;
            if (sha1Prefix(key) == 1566430370) break;
        }
        for (int b1072 = 38; b1072 < 55; b1072++) {
            key[1072] = (byte) b1072;
            if (sha1Prefix(key) == -1211019675) break;
        }
        // The last one-value range. -59 is stored on the only pass, and the comparison that
        // follows cannot change it.
        for (int b1073 = -59; b1073 < -58; b1073++) {
            key[1073] = (byte) b1073;
            if (sha1Prefix(key) == -1030841266) break;
        }
        // 30 candidates, -106 through -77.
        for (int b1074 = -106; b1074 < -76; b1074++) {
            key[1074] = (byte) b1074;
            if (sha1Prefix(key) == -1245096240) break;
        }
        for (int b1075 = 72; b1075 < 91; b1075++) {
            key[1075] = (byte) b1075;
            if (sha1Prefix(key) == -818837733) break;
        }
        for (int b1076 = -85; b1076 < -70; b1076++) {
            key[1076] = (byte) b1076;
            if (sha1Prefix(key) == -1058310665) break;
        }
        for (int b1077 = 70; b1077 < 81; b1077++) {
            key[1077] = (byte) b1077;
            if (sha1Prefix(key) == 204691463) break;
        }
        for (int b1078 = 39; b1078 < 60; b1078++) {
            key[1078] = (byte) b1078;
            if (sha1Prefix(key) == -126133983) break;
        }
        for (int b1079 = 91; b1079 < 106; b1079++) {
            key[1079] = (byte) b1079;
            if (sha1Prefix(key) == 418801073) break;
        }
        for (int b1080 = -121; b1080 < -107; b1080++) {
            key[1080] = (byte) b1080;
            if (sha1Prefix(key) == 1558452641) break;
        }
        for (int b1081 = 93; b1081 < 113; b1081++) {
            key[1081] = (byte) b1081;
            if (sha1Prefix(key) == -1500755508) break;
        }
        for (int b1082 = -25; b1082 < -1; b1082++) {
            key[1082] = (byte) b1082;
            if (sha1Prefix(key) == 1037490668) break;
        }
        for (int b1083 = 91; b1083 < 106; b1083++) {
            key[1083] = (byte) b1083;
            if (sha1Prefix(key) == 2023395907) break;
        }
        for (int b1084 = -26; b1084 < -4; b1084++) {
            key[1084] = (byte) b1084;
            if (sha1Prefix(key) == -67279880) break;
        }
        for (int b1085 = 6; b1085 < 28; b1085++) {
            key[1085] = (byte) b1085;
            if (sha1Prefix(key) == 687775761) break;
        }
        for (int b1086 = 52; b1086 < 58; b1086++) {
            key[1086] = (byte) b1086;
            if (sha1Prefix(key) == -1293579620) break;
        }
        for (int b1087 = -73; b1087 < -62; b1087++) {
            key[1087] = (byte) b1087;
            if (sha1Prefix(key) == 1061979658) break;
        }
        for (int b1088 = -110; b1088 < -95; b1088++) {
            key[1088] = (byte) b1088;
            if (sha1Prefix(key) == -1651315521) break;
        }
        for (int b1089 = -49; b1089 < -36; b1089++) {
            key[1089] = (byte) b1089;
            if (sha1Prefix(key) == -135707138) break;
        }
        for (int b1090 = -104; b1090 < -93; b1090++) {
            key[1090] = (byte) b1090;
            if (sha1Prefix(key) == 1281500086) break;
        }
        for (int b1091 = -75; b1091 < -60; b1091++) {
            key[1091] = (byte) b1091;
            if (sha1Prefix(key) == 506684775) break;
        }
        // Three candidates, 39 through 41.
        for (int b1092 = 39; b1092 < 42; b1092++) {
            key[1092] = (byte) b1092;
            if (sha1Prefix(key) == -1730811623) break;
        }
        for (int b1093 = 23; b1093 < 37; b1093++) {
            key[1093] = (byte) b1093;
            if (sha1Prefix(key) == -378004893) break;
        }
        for (int b1094 = -11; b1094 < -2; b1094++) {
            key[1094] = (byte) b1094;
            if (sha1Prefix(key) == -926279108) break;
        }
        for (int b1095 = 53; b1095 < 80; b1095++) {
            key[1095] = (byte) b1095;
            if (sha1Prefix(key) == 976553604) break;
        }
        for (int b1096 = 88; b1096 < 99; b1096++) {
            key[1096] = (byte) b1096;
            if (sha1Prefix(key) == 528777761) break;
        }
        for (int b1097 = -125; b1097 < -106; b1097++) {
            key[1097] = (byte) b1097;
            if (sha1Prefix(key) == 1242749491) break;
        }
        for (int b1098 = -17; b1098 < 10; b1098++) {
            key[1098] = (byte) b1098;
            if (sha1Prefix(key) == -1273675917) break;
        }
        for (int b1099 = 35; b1099 < 55; b1099++) {
            key[1099] = (byte) b1099;
            if (sha1Prefix(key) == -1797045966) break;
        }
        for (int b1100 = 14; b1100 < 31; b1100++) {
            key[1100] = (byte) b1100;
            if (sha1Prefix(key) == 722869684) break;
        }
        for (int b1101 = 116; b1101 < 128; b1101++) {
            key[1101] = (byte) b1101;
            if (sha1Prefix(key) == -1192556579) break;
        }
        for (int b1102 = -128; b1102 < -104; b1102++) {
            key[1102] = (byte) b1102;
            if (sha1Prefix(key) == 1760368452) break;
        }
        for (int b1103 = -106; b1103 < -92; b1103++) {
            key[1103] = (byte) b1103;
            if (sha1Prefix(key) == 503322463) break;
        }
        for (int b1104 = -20; b1104 < -9; b1104++) {
            key[1104] = (byte) b1104;
            if (sha1Prefix(key) == 1770297502) break;
        }
        for (int b1105 = -41; b1105 < -26; b1105++) {
            key[1105] = (byte) b1105;
            if (sha1Prefix(key) == 974394597) break;
        }
        for (int b1106 = -103; b1106 < -90; b1106++) {
            key[1106] = (byte) b1106;
            if (sha1Prefix(key) == -1860861745) break;
        }
        for (int b1107 = -17; b1107 < 4; b1107++) {
            key[1107] = (byte) b1107;
            if (sha1Prefix(key) == -1402764159) break;
        }
        for (int b1108 = 53; b1108 < 72; b1108++) {
            key[1108] = (byte) b1108;
            if (sha1Prefix(key) == 966061840) break;
        }
        for (int b1109 = 5; b1109 < 15; b1109++) {
            key[1109] = (byte) b1109;
            if (sha1Prefix(key) == 610118810) break;
        }
        for (int b1110 = 58; b1110 < 66; b1110++) {
            key[1110] = (byte) b1110;
            if (sha1Prefix(key) == 283908174) break;
        }
        for (int b1111 = -43; b1111 < -20; b1111++) {
            key[1111] = (byte) b1111;
            if (sha1Prefix(key) == 1696766523) break;
        }
        for (int b1112 = -124; b1112 < -106; b1112++) {
            key[1112] = (byte) b1112;
            if (sha1Prefix(key) == 2080058794) break;
        }
        for (int b1113 = -62; b1113 < -49; b1113++) {
            key[1113] = (byte) b1113;
            if (sha1Prefix(key) == 1787760599) break;
        }
        for (int b1114 = -105; b1114 < -89; b1114++) {
            key[1114] = (byte) b1114;
            if (sha1Prefix(key) == -231468136) break;
        }
        for (int b1115 = 29; b1115 < 49; b1115++) {
            key[1115] = (byte) b1115;
            if (sha1Prefix(key) == 1667669628) break;
        }
        for (int b1116 = 61; b1116 < 80; b1116++) {
            key[1116] = (byte) b1116;
            if (sha1Prefix(key) == -1346191054) break;
        }
        for (int b1117 = 89; b1117 < 105; b1117++) {
            key[1117] = (byte) b1117;
            if (sha1Prefix(key) == 2111529326) break;
        }
        for (int b1118 = -54; b1118 < -33; b1118++) {
            key[1118] = (byte) b1118;
            if (sha1Prefix(key) == 785540952) break;
        }
        // 31 candidates, 53 through 83.
        for (int b1119 = 53; b1119 < 84; b1119++) {
            key[1119] = (byte) b1119;
            if (sha1Prefix(key) == -542184595) break;
        }
        for (int b1120 = -106; b1120 < -91; b1120++) {
            key[1120] = (byte) b1120;
            if (sha1Prefix(key) == -1061318137) break;
        }
        for (int b1121 = -76; b1121 < -58; b1121++) {
            key[1121] = (byte) b1121;
            if (sha1Prefix(key) == 304823235) break;
        }
        for (int b1122 = -68; b1122 < -48; b1122++) {
            key[1122] = (byte) b1122;
            if (sha1Prefix(key) == -608385157) break;
        }
        for (int b1123 = 85; b1123 < 98; b1123++) {
            key[1123] = (byte) b1123;
            if (sha1Prefix(key) == -2053558150) break;
        }
        for (int b1124 = 80; b1124 < 97; b1124++) {
            key[1124] = (byte) b1124;
            if (sha1Prefix(key) == 915238259) break;
        }
        for (int b1125 = -128; b1125 < -110; b1125++) {
            key[1125] = (byte) b1125;
            if (sha1Prefix(key) == 500462212) break;
        }
        for (int b1126 = -99; b1126 < -86; b1126++) {
            key[1126] = (byte) b1126;
            if (sha1Prefix(key) == 1269188745) break;
        }
        for (int b1127 = -128; b1127 < -108; b1127++) {
            key[1127] = (byte) b1127;
            if (sha1Prefix(key) == 1925234257) break;
        }
        for (int b1128 = -87; b1128 < -76; b1128++) {
            key[1128] = (byte) b1128;
            if (sha1Prefix(key) == -1706182905) break;
        }
        for (int b1129 = -63; b1129 < -35; b1129++) {
            key[1129] = (byte) b1129;
            if (sha1Prefix(key) == 1032603188) break;
        }
        for (int b1130 = 113; b1130 < 128; b1130++) {
            key[1130] = (byte) b1130;
            if (sha1Prefix(key) == 2042227539) break;
        }
        for (int b1131 = 31; b1131 < 58; b1131++) {
            key[1131] = (byte) b1131;
            if (sha1Prefix(key) == 1961463997) break;
        }
        for (int b1132 = 103; b1132 < 126; b1132++) {
            key[1132] = (byte) b1132;
            if (sha1Prefix(key) == -285201435) break;
        }
        for (int b1133 = -67; b1133 < -59; b1133++) {
            key[1133] = (byte) b1133;
            if (sha1Prefix(key) == 1864150065) break;
        }
        for (int b1134 = 67; b1134 < 95; b1134++) {
            key[1134] = (byte) b1134;
            if (sha1Prefix(key) == 1937784445) break;
        }
        for (int b1135 = 105; b1135 < 124; b1135++) {
            key[1135] = (byte) b1135;
            if (sha1Prefix(key) == -2055105940) break;
        }
        for (int b1136 = -128; b1136 < -120; b1136++) {
            key[1136] = (byte) b1136;
            if (sha1Prefix(key) == 1753451552) break;
        }
        for (int b1137 = 69; b1137 < 75; b1137++) {
            key[1137] = (byte) b1137;
            if (sha1Prefix(key) == 1718322018) break;
        }
        for (int b1138 = -54; b1138 < -42; b1138++) {
            key[1138] = (byte) b1138;
            if (sha1Prefix(key) == -322082352) break;
        }
        for (int b1139 = -7; b1139 < 16; b1139++) {
            key[1139] = (byte) b1139;
            if (sha1Prefix(key) == 1986952153) break;
        }
        for (int b1140 = -128; b1140 < -118; b1140++) {
            key[1140] = (byte) b1140;
            if (sha1Prefix(key) == 1648904152) break;
        }
        for (int b1141 = 46; b1141 < 59; b1141++) {
            key[1141] = (byte) b1141;
            if (sha1Prefix(key) == 721328602) break;
        }
        for (int b1142 = 54; b1142 < 64; b1142++) {
            key[1142] = (byte) b1142;
            if (sha1Prefix(key) == 209862820) break;
        }
        for (int b1143 = -65; b1143 < -53; b1143++) {
            key[1143] = (byte) b1143;
            if (sha1Prefix(key) == 675919303) break;
        }
        for (int b1144 = 3; b1144 < 21; b1144++) {
            key[1144] = (byte) b1144;
            if (sha1Prefix(key) == 531893299) break;
        }
        for (int b1145 = 82; b1145 < 100; b1145++) {
            key[1145] = (byte) b1145;
            if (sha1Prefix(key) == -1798283477) break;
        }
        for (int b1146 = 102; b1146 < 107; b1146++) {
            key[1146] = (byte) b1146;
            if (sha1Prefix(key) == 1261721380) break;
        }
        for (int b1147 = -64; b1147 < -40; b1147++) {
            key[1147] = (byte) b1147;
            if (sha1Prefix(key) == 1663423867) break;
        }
        for (int b1148 = -79; b1148 < -65; b1148++) {
            key[1148] = (byte) b1148;
            if (sha1Prefix(key) == 278408335) break;
        }
        for (int b1149 = 97; b1149 < 120; b1149++) {
            key[1149] = (byte) b1149;
            if (sha1Prefix(key) == -582569257) break;
        }
        for (int b1150 = 77; b1150 < 94; b1150++) {
            key[1150] = (byte) b1150;
            if (sha1Prefix(key) == 1829314044) break;
        }
        for (int b1151 = 124; b1151 < 128; b1151++) {
            key[1151] = (byte) b1151;
            if (sha1Prefix(key) == -187148695) break;
        }
        for (int b1152 = 14; b1152 < 19; b1152++) {
            key[1152] = (byte) b1152;
            if (sha1Prefix(key) == -1093651145) break;
        }
        for (int b1153 = 54; b1153 < 69; b1153++) {
            key[1153] = (byte) b1153;
            if (sha1Prefix(key) == -1430250664) break;
        }
        for (int b1154 = 12; b1154 < 25; b1154++) {
            key[1154] = (byte) b1154;
            if (sha1Prefix(key) == -878487739) break;
        }
        for (int b1155 = -85; b1155 < -68; b1155++) {
            key[1155] = (byte) b1155;
            if (sha1Prefix(key) == -500253529) break;
        }
        for (int b1156 = -9; b1156 < -3; b1156++) {
            key[1156] = (byte) b1156;
            if (sha1Prefix(key) == 1116346892) break;
        }
        for (int b1157 = 106; b1157 < 125; b1157++) {
            key[1157] = (byte) b1157;
            if (sha1Prefix(key) == 1958622422) break;
        }
        for (int b1158 = -51; b1158 < -25; b1158++) {
            key[1158] = (byte) b1158;
            if (sha1Prefix(key) == -609150012) break;
        }
        for (int b1159 = 30; b1159 < 43; b1159++) {
            key[1159] = (byte) b1159;
            if (sha1Prefix(key) == 1855399315) break;
        }
        for (int b1160 = 55; b1160 < 68; b1160++) {
            key[1160] = (byte) b1160;
            if (sha1Prefix(key) == 1046825424) break;
        }
        for (int b1161 = -36; b1161 < -24; b1161++) {
            key[1161] = (byte) b1161;
            if (sha1Prefix(key) == -905951634) break;
        }
        for (int b1162 = -4; b1162 < 10; b1162++) {
            key[1162] = (byte) b1162;
            if (sha1Prefix(key) == 1634413258) break;
        }
        for (int b1163 = -21; b1163 < -10; b1163++) {
            key[1163] = (byte) b1163;
            if (sha1Prefix(key) == -246996330) break;
        }
        for (int b1164 = -25; b1164 < -5; b1164++) {
            key[1164] = (byte) b1164;
            if (sha1Prefix(key) == 325102742) break;
        }
        for (int b1165 = -120; b1165 < -102; b1165++) {
            key[1165] = (byte) b1165;
            if (sha1Prefix(key) == -1729053805) break;
        }
        for (int b1166 = 100; b1166 < 122; b1166++) {
            key[1166] = (byte) b1166;
            if (sha1Prefix(key) == -303631841) break;
        }
        for (int b1167 = -13; b1167 < -4; b1167++) {
            key[1167] = (byte) b1167;
            if (sha1Prefix(key) == -348264760) break;
        }
        for (int b1168 = 49; b1168 < 72; b1168++) {
            key[1168] = (byte) b1168;
            if (sha1Prefix(key) == -89475354) break;
        }
        for (int b1169 = 112; b1169 < 128; b1169++) {
            key[1169] = (byte) b1169;
            if (sha1Prefix(key) == 116813723) break;
        }
        for (int b1170 = -111; b1170 < -94; b1170++) {
            key[1170] = (byte) b1170;
            if (sha1Prefix(key) == 931005998) break;
        }
        // 11 candidates, -11 through -1.
        for (int b1171 = -11; b1171 < 0; b1171++) {
            key[1171] = (byte) b1171;
            if (sha1Prefix(key) == 1251273019) break;
        }
        // 30 candidates, -80 through -51.
        for (int b1172 = -80; b1172 < -50; b1172++) {
            key[1172] = (byte) b1172;
            if (sha1Prefix(key) == -857572419) break;
        }
        for (int b1173 = -127; b1173 < -111; b1173++) {
            key[1173] = (byte) b1173;
            if (sha1Prefix(key) == 2054569524) break;
        }
        for (int b1174 = 81; b1174 < 99; b1174++) {
            key[1174] = (byte) b1174;
            if (sha1Prefix(key) == 1127149503) break;
        }
        for (int b1175 = -128; b1175 < -119; b1175++) {
            key[1175] = (byte) b1175;
            if (sha1Prefix(key) == -650274860) break;
        }
        for (int b1176 = 115; b1176 < 120; b1176++) {
            key[1176] = (byte) b1176;
            if (sha1Prefix(key) == -1621480707) break;
        }
        for (int b1177 = 71; b1177 < 83; b1177++) {
            key[1177] = (byte) b1177;
            if (sha1Prefix(key) == 1427167470) break;
        }
        for (int b1178 = 51; b1178 < 63; b1178++) {
            key[1178] = (byte) b1178;
            if (sha1Prefix(key) == 3639138) break;
        }
        for (int b1179 = 14; b1179 < 27; b1179++) {
            key[1179] = (byte) b1179;
            if (sha1Prefix(key) == -1114703050) break;
        }
        // 28 candidates, -27 through 0, with 0 last. When nothing matches, the position is left at
        // the zero it started with.
        for (int b1180 = -27; b1180 < 1; b1180++) {
            key[1180] = (byte) b1180;
            if (sha1Prefix(key) == -194687120) break;
        }
        for (int b1181 = -4; b1181 < 7; b1181++) {
            key[1181] = (byte) b1181;
            if (sha1Prefix(key) == 412569875) break;
        }
        // 30 candidates, -122 through -93.
        for (int b1182 = -122; b1182 < -92; b1182++) {
            key[1182] = (byte) b1182;
            if (sha1Prefix(key) == 2122256284) break;
        }
        for (int b1183 = -74; b1183 < -69; b1183++) {
            key[1183] = (byte) b1183;
            if (sha1Prefix(key) == 172700744) break;
        }
        for (int b1184 = 31; b1184 < 49; b1184++) {
            key[1184] = (byte) b1184;
            if (sha1Prefix(key) == -16926845) break;
        }
        for (int b1185 = 68; b1185 < 81; b1185++) {
            key[1185] = (byte) b1185;
            if (sha1Prefix(key) == 319215143) break;
        }
        for (int b1186 = -106; b1186 < -93; b1186++) {
            key[1186] = (byte) b1186;
            if (sha1Prefix(key) == 160869347) break;
        }
        for (int b1187 = 29; b1187 < 48; b1187++) {
            key[1187] = (byte) b1187;
            if (sha1Prefix(key) == 1751409121) break;
        }
        for (int b1188 = -52; b1188 < -48; b1188++) {
            key[1188] = (byte) b1188;
            if (sha1Prefix(key) == 1274134351) break;
        }
        for (int b1189 = -81; b1189 < -57; b1189++) {
            key[1189] = (byte) b1189;
            if (sha1Prefix(key) == -485578471) break;
        }
        for (int b1190 = 120; b1190 < 128; b1190++) {
            key[1190] = (byte) b1190;
            if (sha1Prefix(key) == 535620063) break;
        }
        for (int b1191 = -128; b1191 < -115; b1191++) {
            key[1191] = (byte) b1191;
            if (sha1Prefix(key) == -940939147) break;
        }
        for (int b1192 = -128; b1192 < -119; b1192++) {
            key[1192] = (byte) b1192;
            if (sha1Prefix(key) == -1376471676) break;
        }
        for (int b1193 = 66; b1193 < 90; b1193++) {
            key[1193] = (byte) b1193;
            if (sha1Prefix(key) == 752437962) break;
        }
        for (int b1194 = -79; b1194 < -63; b1194++) {
            key[1194] = (byte) b1194;
            if (sha1Prefix(key) == -1153686852) break;
        }
        for (int b1195 = -88; b1195 < -68; b1195++) {
            key[1195] = (byte) b1195;
            if (sha1Prefix(key) == 1813289552) break;
        }
        for (int b1196 = 78; b1196 < 96; b1196++) {
            key[1196] = (byte) b1196;
            if (sha1Prefix(key) == -1737490436) break;
        }
        for (int b1197 = -128; b1197 < -115; b1197++) {
            key[1197] = (byte) b1197;
            if (sha1Prefix(key) == -231085137) break;
        }
        for (int b1198 = -122; b1198 < -115; b1198++) {
            key[1198] = (byte) b1198;
            if (sha1Prefix(key) == -808664719) break;
        }
        for (int b1199 = 120; b1199 < 128; b1199++) {
            key[1199] = (byte) b1199;
            if (sha1Prefix(key) == -375522680) break;
        }
        for (int b1200 = -77; b1200 < -62; b1200++) {
            key[1200] = (byte) b1200;
            if (sha1Prefix(key) == 1886931605) break;
        }
        for (int b1201 = -69; b1201 < -50; b1201++) {
            key[1201] = (byte) b1201;
            if (sha1Prefix(key) == -2055742150) break;
        }
        for (int b1202 = 38; b1202 < 53; b1202++) {
            key[1202] = (byte) b1202;
            if (sha1Prefix(key) == 985167778) break;
        }
        for (int b1203 = 106; b1203 < 124; b1203++) {
            key[1203] = (byte) b1203;
            if (sha1Prefix(key) == -1589599557) break;
        }
        for (int b1204 = 18; b1204 < 31; b1204++) {
            key[1204] = (byte) b1204;
            if (sha1Prefix(key) == 762231290) break;
        }
        for (int b1205 = -78; b1205 < -71; b1205++) {
            key[1205] = (byte) b1205;
            if (sha1Prefix(key) == -892652312) break;
        }
        for (int b1206 = 68; b1206 < 74; b1206++) {
            key[1206] = (byte) b1206;
            if (sha1Prefix(key) == 797307017) break;
        }
        for (int b1207 = 25; b1207 < 40; b1207++) {
            key[1207] = (byte) b1207;
            if (sha1Prefix(key) == -1713436927) break;
        }
        // Two candidates, -36 and -35.
        for (int b1208 = -36; b1208 < -34; b1208++) {
            key[1208] = (byte) b1208;
            if (sha1Prefix(key) == -194438342) break;
        }
        for (int b1209 = 60; b1209 < 82; b1209++) {
            key[1209] = (byte) b1209;
            if (sha1Prefix(key) == 330513068) break;
        }
        for (int b1210 = -78; b1210 < -51; b1210++) {
            key[1210] = (byte) b1210;
            if (sha1Prefix(key) == -49496873) break;
        }
        for (int b1211 = 85; b1211 < 100; b1211++) {
            key[1211] = (byte) b1211;
            if (sha1Prefix(key) == 1074314531) break;
        }
        for (int b1212 = 23; b1212 < 32; b1212++) {
            key[1212] = (byte) b1212;
            if (sha1Prefix(key) == -1770351115) break;
        }
        for (int b1213 = -54; b1213 < -33; b1213++) {
            key[1213] = (byte) b1213;
            if (sha1Prefix(key) == 2094057343) break;
        }
        for (int b1214 = -95; b1214 < -70; b1214++) {
            key[1214] = (byte) b1214;
            if (sha1Prefix(key) == 1157849711) break;
        }
        for (int b1215 = -82; b1215 < -62; b1215++) {
            key[1215] = (byte) b1215;
            if (sha1Prefix(key) == -2034437450) break;
        }
        for (int b1216 = 57; b1216 < 72; b1216++) {
            key[1216] = (byte) b1216;
            if (sha1Prefix(key) == -489376210) break;
        }
        for (int b1217 = 37; b1217 < 47; b1217++) {
            key[1217] = (byte) b1217;
            if (sha1Prefix(key) == -835729244) break;
        }
        for (int b1218 = 64; b1218 < 75; b1218++) {
            key[1218] = (byte) b1218;
            if (sha1Prefix(key) == 802102466) break;
        }
        for (int b1219 = 113; b1219 < 123; b1219++) {
            key[1219] = (byte) b1219;
            if (sha1Prefix(key) == -1795172582) break;
        }
        // 18 candidates, -17 through 0, with 0 as the final fallback.
        for (int b1220 = -17; b1220 < 1; b1220++) {
            key[1220] = (byte) b1220;
            if (sha1Prefix(key) == -604588079) break;
        }
        for (int b1221 = 65; b1221 < 93; b1221++) {
            key[1221] = (byte) b1221;
            if (sha1Prefix(key) == -1074407761) break;
        }
        for (int b1222 = 28; b1222 < 50; b1222++) {
            key[1222] = (byte) b1222;
            if (sha1Prefix(key) == 16378053) break;
        }
        for (int b1223 = 7; b1223 < 32; b1223++) {
            key[1223] = (byte) b1223;
            if (sha1Prefix(key) == 811341605) break;
        }
        // Two candidates, -82 and -81.
        for (int b1224 = -82; b1224 < -80; b1224++) {
            key[1224] = (byte) b1224;
            if (sha1Prefix(key) == -339168657) break;
        }
        for (int b1225 = 16; b1225 < 27; b1225++) {
            key[1225] = (byte) b1225;
            if (sha1Prefix(key) == -604050673) break;
        }
        for (int b1226 = 23; b1226 < 38; b1226++) {
            key[1226] = (byte) b1226;
            if (sha1Prefix(key) == 1143304513) break;
        }
        for (int b1227 = 26; b1227 < 44; b1227++) {
            key[1227] = (byte) b1227;
            if (sha1Prefix(key) == -374773427) break;
        }
        for (int b1228 = -122; b1228 < -102; b1228++) {
            key[1228] = (byte) b1228;
            if (sha1Prefix(key) == 1580786574) break;
        }
        for (int b1229 = 119; b1229 < 128; b1229++) {
            key[1229] = (byte) b1229;
            if (sha1Prefix(key) == -959996237) break;
        }
        for (int b1230 = -94; b1230 < -90; b1230++) {
            key[1230] = (byte) b1230;
            if (sha1Prefix(key) == 1460425805) break;
        }
        for (int b1231 = 111; b1231 < 128; b1231++) {
            key[1231] = (byte) b1231;
            if (sha1Prefix(key) == 1931975086) break;
        }
        for (int b1232 = 109; b1232 < 115; b1232++) {
            key[1232] = (byte) b1232;
            if (sha1Prefix(key) == -374071141) break;
        }
        for (int b1233 = -98; b1233 < -80; b1233++) {
            key[1233] = (byte) b1233;
            if (sha1Prefix(key) == -2033179853) break;
        }
        for (int b1234 = 113; b1234 < 128; b1234++) {
            key[1234] = (byte) b1234;
            if (sha1Prefix(key) == -1268365116) break;
        }
        for (int b1235 = -41; b1235 < -25; b1235++) {
            key[1235] = (byte) b1235;
            if (sha1Prefix(key) == -1689092841) break;
        }
        for (int b1236 = 108; b1236 < 113; b1236++) {
            key[1236] = (byte) b1236;
            if (sha1Prefix(key) == 157776854) break;
        }
        for (int b1237 = 20; b1237 < 29; b1237++) {
            key[1237] = (byte) b1237;
            if (sha1Prefix(key) == 1321789612) break;
        }
        for (int b1238 = -80; b1238 < -65; b1238++) {
            key[1238] = (byte) b1238;
            if (sha1Prefix(key) == 1318636463) break;
        }
        for (int b1239 = -32; b1239 < -18; b1239++) {
            key[1239] = (byte) b1239;
            if (sha1Prefix(key) == 1939148140) break;
        }
        for (int b1240 = 16; b1240 < 33; b1240++) {
            key[1240] = (byte) b1240;
            if (sha1Prefix(key) == 1211198963) break;
        }
        // Three candidates, 125 through 127.
        for (int b1241 = 125; b1241 < 128; b1241++) {
            key[1241] = (byte) b1241;
            if (sha1Prefix(key) == 1157962099) break;
        }
        // Five candidates, -128 through -124.
        for (int b1242 = -128; b1242 < -123; b1242++) {
            key[1242] = (byte) b1242;
            if (sha1Prefix(key) == 1672173450) break;
        }
        for (int b1243 = 86; b1243 < 94; b1243++) {
            key[1243] = (byte) b1243;
            if (sha1Prefix(key) == -946272740) break;
        }
        for (int b1244 = -22; b1244 < -11; b1244++) {
            key[1244] = (byte) b1244;
            if (sha1Prefix(key) == 312166445) break;
        }
        for (int b1245 = -66; b1245 < -45; b1245++) {
            key[1245] = (byte) b1245;
            if (sha1Prefix(key) == 1090729371) break;
        }
        // 13 candidates, -13 through -1.
        for (int b1246 = -13; b1246 < 0; b1246++) {
            key[1246] = (byte) b1246;
            if (sha1Prefix(key) == -1732056422) break;
        }
        for (int b1247 = -28; b1247 < -9; b1247++) {
            key[1247] = (byte) b1247;
            if (sha1Prefix(key) == 291674101) break;
        }
        for (int b1248 = -73; b1248 < -63; b1248++) {
            key[1248] = (byte) b1248;
            if (sha1Prefix(key) == 879709703) break;
        }
        for (int b1249 = -36; b1249 < -20; b1249++) {
            key[1249] = (byte) b1249;
            if (sha1Prefix(key) == -224252650) break;
        }
        for (int b1250 = 50; b1250 < 61; b1250++) {
            key[1250] = (byte) b1250;
            if (sha1Prefix(key) == -956156517) break;
        }
        for (int b1251 = -88; b1251 < -69; b1251++) {
            key[1251] = (byte) b1251;
            if (sha1Prefix(key) == -852157194) break;
        }
        // 20 candidates, 108 through 127.
        for (int b1252 = 108; b1252 < 128; b1252++) {
            key[1252] = (byte) b1252;
            if (sha1Prefix(key) == 2020189518) break;
        }
        for (int b1253 = 40; b1253 < 62; b1253++) {
            key[1253] = (byte) b1253;
            if (sha1Prefix(key) == 741113505) break;
        }
        // The last position. 23 candidates, -24 through -2. No zeros are left after it, so this
        // check hashes the finished array: when every loop has matched, sha1Prefix of the returned
        // key equals this target.
        for (int b1254 = -24; b1254 < -1; b1254++) {
            key[1254] = (byte) b1254;
            if (sha1Prefix(key) == 1089072399) break;
        }
        // Returns the array it built, not a copy. Each call allocates and searches again, so a
        // caller that needs the key more than once can hold on to this result instead of repeating
        // all the digests.
        return key;
    }
}
