/*
 * Runs one fixed, branch-free network of AND, OR, XOR and NOT over the fields of a shared nb
 * object and rewrites them in place. np only keeps a reference to that object and does all its
 * work in a, its nd method, which ignores both byte arrays. The results stay in the nb fields for
 * whatever reads them next. Many fields serve both as lasting values and as scratch, so each
 * statement depends on what the earlier ones left behind. Only bitwise operators appear, so each
 * bit position is computed on its own, with no carries and no overflow.
 */
package com.google.android.gms.crypto;

/**
 * Has no state of its own beyond the nb reference, so two np objects built on the same nb mutate
 * the same fields.
 */
final class np implements nd {
    /**
     * The mixed state. It is set once in the constructor and never replaced, but its fields are
     * overwritten on every call to a.
     */
    final nb a;

    /**
     * Stores the reference without copying, so changes made by a are visible through every other
     * reference to the same nb. A null argument is accepted here, and the first field read in a
     * then throws NullPointerException.
     */
    np(nb state) {
        this.a = state;
    }

    // Mixes the shared bitsliced state in place; the arrays are not read.
    @Override
    public void a(byte[] input, byte[] output) {
        // The local is only an alias: every read and write below goes straight to the shared
        // object, with no copy to commit at the end. No lock is taken, so callers sharing one nb
        // must order their own calls. Either array may be null, since neither is dereferenced.
        nb state = this.a;
        // Throughout, x ^ (-1) is bitwise NOT, so a & (b ^ (-1)) keeps the bits of a where b is
        // clear. These four steps build ((A & ao) ^ bJ | Q) & ~bu. Example on four bits: A=1100,
        // ao=1010, bJ=0001, Q=0000, bu=0011 gives 1000, then 1001, then 1001 & 1100 = 1000.
        state.b = state.A & state.ao;
        state.b = state.bJ ^ state.b;
        state.b = state.b | state.Q;
        state.b = state.b & (state.bu ^ (-1));
        // The recurring shape is target = y ^ (A & ~x). A bit of y flips only where A is set and x
        // is clear, so A acts as a per-bit selector for the next several updates.
        state.cv = state.A & (state.e ^ (-1));
        state.cv = state.Y ^ state.cv;
        state.bO = state.cv ^ state.bO;
        // b is only finished once bO has absorbed cv. Swapping these two steps would pair b with
        // the old bO.
        state.b = state.bO ^ state.b;
        // cz is rewritten from its own old value. At this point that old value exists nowhere
        // else, so it must be read before being replaced.
        state.cz = state.A & (state.cz ^ (-1));
        state.cz = state.cC ^ state.cz;
        state.bI = state.cz ^ state.bI;
        state.cs = state.bI ^ state.cs;
        // bI is reused as scratch. Its incoming value was already folded into cs by the XOR just
        // before.
        state.bI = state.A & (state.e ^ (-1));
        state.bI = state.ao ^ state.bI;
        state.aW = state.bI ^ state.aW;
        state.bS = state.aW ^ state.bS;
        state.aW = state.A & (state.Y ^ (-1));
        state.S = state.aW ^ state.S;
        state.am = state.S ^ state.am;
        state.bJ = state.A & state.bJ;
        state.bJ = state.cy ^ state.bJ;
        state.cm = state.bJ ^ state.cm;
        state.bJ = state.Q & state.bJ;
        state.bJ = state.at ^ state.bJ;
        // Taken together, these steps give cE = cm ^ (bu | (bx ^ (Q & ~(cE ^ A)))), using the old
        // cE, bx and cm, which are all rewritten later.
        state.cE = state.cE ^ state.A;
        state.cE = state.Q & (state.cE ^ (-1));
        state.cE = state.bx ^ state.cE;
        state.cE = state.bu | state.cE;
        state.cE = state.cm ^ state.cE;
        // Threads one accumulator. by absorbs bs, aX absorbs the new by, aE the new aX, and f the
        // new aE. So f ends as the XOR of the old bs, by, aX, aE and f; for bits 1,0,1,1,0 that is
        // 1.
        state.by = state.bs ^ state.by;
        state.aX = state.by ^ state.aX;
        state.aE = state.aX ^ state.aE;
        state.f = state.aE ^ state.f;
        // From here the new f drives a group of products with v, L and D. aE, aX, by, bs, cm, bx,
        // at and cy are reused as scratch for them.
        state.aE = state.v | state.f;
        state.aX = state.L | state.aE;
        // aE holds v | f here, so by becomes f & ~v: OR-ing v in and masking it out again leaves
        // only f's own bits. Example: f=0110, v=0011 gives 0111 & 1100 = 0100.
        state.by = state.aE & (state.v ^ (-1));
        state.aE = state.aE & (state.L ^ (-1));
        state.aE = state.f ^ state.aE;
        state.bs = state.f & state.v;
        state.cm = state.L | state.bs;
        state.cm = state.by ^ state.cm;
        state.cj = state.cm ^ state.cj;
        // (L | bs) ^ bs leaves L & ~bs, the bits of L not already in bs.
        state.by = state.L | state.bs;
        state.by = state.bs ^ state.by;
        state.bx = state.bs & (state.L ^ (-1));
        state.at = state.L | state.bs;
        state.at = state.D & state.at;
        // bs ^ (bs & ~L) is bs & L, so cy ends as D & ~(bs & L).
        state.cy = state.bs & (state.L ^ (-1));
        state.cy = state.bs ^ state.cy;
        state.cy = state.D & (state.cy ^ (-1));
        // bs is repurposed as bY & ~f. The next lines combine it with H and br, which act as
        // masks.
        state.bs = state.bY & (state.f ^ (-1));
        state.X = state.bs ^ state.X;
        state.X = state.br | state.X;
        state.S = state.H & (state.bs ^ (-1));
        state.S = state.bs ^ state.S;
        state.S = state.S & (state.br ^ (-1));
        state.aW = state.H & (state.bs ^ (-1));
        state.aW = state.f ^ state.aW;
        state.X = state.aW ^ state.X;
        // Recomputes the same H & ~bs as before, because aW was replaced by f ^ that value in
        // between and then consumed by X.
        state.aW = state.H & (state.bs ^ (-1));
        // bs is bY & ~f here, so f | bs equals f | bY.
        state.bI = state.f | state.bs;
        state.ao = state.bI & (state.br ^ (-1));
        state.C = state.bI ^ state.C;
        state.cz = state.bI ^ state.H;
        state.bI = state.H & state.bI;
        state.bI = state.bs ^ state.bI;
        state.cC = state.bI & (state.br ^ (-1));
        state.bO = state.H & (state.f ^ (-1));
        state.cv = state.br | state.bO;
        state.cv = state.cz ^ state.cv;
        state.cv = state.Z | state.cv;
        state.cz = state.f ^ state.v;
        // With cz = f ^ v, aa = f ^ (cz & ~L) is a per-bit choice: v where L is clear, f where L
        // is set. Example: f=1, v=0, L=0 gives 1 ^ 1 = 0 = v.
        state.aa = state.cz & (state.L ^ (-1));
        state.aa = state.f ^ state.aa;
        state.ck = state.D & (state.cz ^ (-1));
        state.ck = state.aE ^ state.ck;
        state.ck = state.aG & (state.ck ^ (-1));
        state.aX = state.cz ^ state.aX;
        state.aX = state.D & (state.aX ^ (-1));
        state.aX = state.aa ^ state.aX;
        // The mirror choice of the earlier aa: v ^ ((f ^ v) & ~L) yields f where L is clear and v
        // where L is set.
        state.aa = state.cz & (state.L ^ (-1));
        state.aa = state.v ^ state.aa;
        state.aE = state.D & (state.aa ^ (-1));
        state.aE = state.f ^ state.aE;
        state.aE = state.aG & state.aE;
        state.aE = state.cj ^ state.aE;
        state.aa = state.D & (state.aa ^ (-1));
        state.aa = state.by ^ state.aa;
        state.aa = state.aG & (state.aa ^ (-1));
        state.by = state.D & (state.cz ^ (-1));
        state.by = state.cm ^ state.by;
        state.by = state.aG & state.by;
        state.by = state.aX ^ state.by;
        // aX must take br | by before by is narrowed to by & br on the next line, which overwrites
        // it.
        state.aX = state.br | state.by;
        state.by = state.by & state.br;
        state.bx = state.cz ^ state.bx;
        state.cy = state.bx ^ state.cy;
        state.ck = state.cy ^ state.ck;
        state.cy = state.br | state.ck;
        state.cy = state.aE ^ state.cy;
        // be is refreshed by XOR accumulation, and cy then holds aP ^ be built from the fresh be.
        state.be = state.cy ^ state.be;
        state.cy = state.aP ^ state.be;
        state.ck = state.br & state.ck;
        state.ck = state.aE ^ state.ck;
        // ci is refreshed. From here, together with M, it selects the updates of bp, g, ag and aF.
        state.ci = state.ck ^ state.ci;
        state.bp = state.ci & state.bp;
        state.bp = state.bB ^ state.bp;
        state.P = state.bp ^ state.P;
        state.bp = state.ci ^ state.M;
        state.bB = state.M & state.ci;
        state.g = state.ci & (state.g ^ (-1));
        state.g = state.cr ^ state.g;
        state.aG = state.g ^ state.aG;
        // g and cr both end as M & ~ci, while bB holds M & ci and bp holds ci ^ M. The bit
        // positions are thus split by the pair (M, ci).
        state.g = state.M & (state.ci ^ (-1));
        state.cr = state.M & (state.ci ^ (-1));
        state.ag = state.ci & (state.ag ^ (-1));
        state.ag = state.cq ^ state.ag;
        state.F = state.ag ^ state.F;
        state.ag = state.M & state.ci;
        state.aF = state.aF & (state.ci ^ (-1));
        state.aF = state.cq ^ state.aF;
        state.aF = state.aF ^ state.bY;
        state.at = state.bx ^ state.at;
        state.aa = state.at ^ state.aa;
        state.aX = state.aa ^ state.aX;
        state.I = state.aX ^ state.I;
        state.bS = state.I & state.bS;
        state.bS = state.aq ^ state.bS;
        state.cf = state.bS ^ state.cf;
        state.cs = state.I & state.cs;
        state.cs = state.cE ^ state.cs;
        state.h = state.cs ^ state.h;
        state.am = state.I & (state.am ^ (-1));
        state.am = state.aw ^ state.am;
        state.V = state.am ^ state.V;
        // Four fields receive the same V & F. They diverge only through the different values later
        // XORed into each one.
        state.am = state.V & state.F;
        state.aw = state.V & state.F;
        state.cs = state.V & state.F;
        state.cE = state.V & state.F;
        state.bJ = state.I & (state.bJ ^ (-1));
        state.bJ = state.b ^ state.bJ;
        state.v = state.bJ ^ state.v;
        state.bJ = state.aG | state.v;
        state.by = state.aa ^ state.by;
        // bT is refreshed. In the long run that follows, bT chooses per bit between pairs of
        // inputs, and c then masks or ORs that choice before it is combined.
        state.bT = state.by ^ state.bT;
        // bk becomes cp ^ (bk & bT): cp where bT is clear, cp ^ bk where it is set.
        state.bk = state.bk & state.bT;
        state.bk = state.cp ^ state.bk;
        state.ai = state.ai & state.bT;
        state.ai = state.aT ^ state.ai;
        state.ai = state.ai & (state.c ^ (-1));
        state.ai = state.bk ^ state.ai;
        state.bk = state.bT & (state.aD ^ (-1));
        state.bk = state.ct ^ state.bk;
        state.bk = state.bk | state.c;
        state.ct = state.bT & (state.bM ^ (-1));
        state.ct = state.t ^ state.ct;
        state.ct = state.ct | state.c;
        state.aQ = state.bT & (state.aQ ^ (-1));
        state.aQ = state.bM ^ state.aQ;
        state.aQ = state.c & state.aQ;
        state.ae = state.ae & state.bT;
        state.ae = state.O ^ state.ae;
        // cp is rewritten only after its old value went into bk, which needed the old cp.
        state.cp = state.bT | state.cp;
        state.cp = state.aD ^ state.cp;
        state.bk = state.cp ^ state.bk;
        state.aQ = state.cp ^ state.aQ;
        state.aY = state.aY ^ state.bT;
        state.ct = state.aY ^ state.ct;
        state.cl = state.bT & state.cl;
        state.cl = state.aT ^ state.cl;
        state.cl = state.cl | state.c;
        state.cl = state.ae ^ state.cl;
        state.ae = state.t & (state.bT ^ (-1));
        state.ae = state.c | state.ae;
        state.aT = state.bT & (state.aT ^ (-1));
        state.aT = state.aR ^ state.aT;
        state.ae = state.aT ^ state.ae;
        state.aT = state.bT & (state.y ^ (-1));
        state.aT = state.au ^ state.aT;
        state.aT = state.aT & (state.c ^ (-1));
        state.t = state.t ^ state.bT;
        state.aT = state.t ^ state.aT;
        state.bG = state.bT & (state.bG ^ (-1));
        state.bG = state.cc ^ state.bG;
        state.bG = state.c | state.bG;
        state.cB = state.bT & state.cB;
        state.cB = state.cD ^ state.cB;
        state.bG = state.cB ^ state.bG;
        // cB and cD both start as H & ~f. cD is continued at once, while cB waits until it is
        // later combined with aN.
        state.cB = state.H & (state.f ^ (-1));
        state.cD = state.H & (state.f ^ (-1));
        state.cD = state.bs ^ state.cD;
        state.cD = state.cD & (state.br ^ (-1));
        // cc = bY | f is needed only to form the H & ~cc masks in t, au and bs. cc is then reused
        // as bY & f.
        state.cc = state.bY | state.f;
        state.t = state.H & (state.cc ^ (-1));
        state.au = state.H & (state.cc ^ (-1));
        state.au = state.bs ^ state.au;
        state.bs = state.H & (state.cc ^ (-1));
        state.bs = state.cc ^ state.bs;
        state.cc = state.bY & state.f;
        state.aR = state.f & (state.bY ^ (-1));
        state.cD = state.aR ^ state.cD;
        state.cD = state.Z | state.cD;
        state.cD = state.X ^ state.cD;
        state.X = state.H & (state.aR ^ (-1));
        state.X = state.aR ^ state.X;
        state.X = state.br & (state.X ^ (-1));
        state.X = state.bO ^ state.X;
        state.X = state.Z | state.X;
        // aR is f & ~bY, so f & ~aR is f & bY.
        state.bO = state.f & (state.aR ^ (-1));
        state.aY = state.br | state.bO;
        state.aN = state.bO ^ state.aN;
        state.cv = state.aN ^ state.cv;
        state.aN = state.H & state.aR;
        state.aN = state.aR ^ state.aN;
        state.cp = state.aN & state.br;
        state.cp = state.bO ^ state.cp;
        state.cp = state.Z | state.cp;
        state.ao = state.aN ^ state.ao;
        state.ao = state.Z | state.ao;
        state.bO = state.br | state.aN;
        state.bO = state.bI ^ state.bO;
        state.cp = state.bO ^ state.cp;
        state.aY = state.aN ^ state.aY;
        state.aY = state.aY & (state.Z ^ (-1));
        // aN = bY ^ f is kept for a long stretch. It later feeds aW, t, cB, S and ck before its
        // final rewrite at the end of the method.
        state.aN = state.bY ^ state.f;
        state.aW = state.aN ^ state.aW;
        state.aW = state.aW & (state.br ^ (-1));
        state.aW = state.bs ^ state.aW;
        state.aY = state.aW ^ state.aY;
        state.aY = state.bt & (state.aY ^ (-1));
        state.aY = state.cp ^ state.aY;
        state.bF = state.aY ^ state.bF;
        state.aY = state.A & state.bF;
        state.aY = state.aY & (state.I ^ (-1));
        state.aY = state.bb | state.aY;
        // cp = k ^ bF, so bs = cp ^ A below is the XOR of all three, while bO keeps k & ~bF.
        state.cp = state.k ^ state.bF;
        state.aW = state.A & state.cp;
        state.bs = state.cp ^ state.A;
        state.bO = state.k & (state.bF ^ (-1));
        state.bI = state.A & state.bO;
        state.bI = state.k ^ state.bI;
        state.aD = state.bI | state.I;
        state.aD = state.k ^ state.aD;
        state.aD = state.bb | state.aD;
        state.bM = state.A & state.bO;
        state.by = state.I & (state.bM ^ (-1));
        state.by = state.k ^ state.by;
        state.aa = state.I & (state.bM ^ (-1));
        state.aa = state.cp ^ state.aa;
        state.bM = state.I & state.bM;
        state.bM = state.A ^ state.bM;
        state.bM = state.bM & (state.bb ^ (-1));
        state.bM = state.aa ^ state.bM;
        state.aa = state.A & (state.bO ^ (-1));
        state.aa = state.bF ^ state.aa;
        // bF ^ (A & ~bF) equals bF | A.
        state.b = state.A & (state.bF ^ (-1));
        state.b = state.bF ^ state.b;
        state.bS = state.b & (state.I ^ (-1));
        state.bS = state.A ^ state.bS;
        state.bS = state.bb | state.bS;
        state.b = state.b & (state.I ^ (-1));
        state.ct = state.bF & (state.ct ^ (-1));
        state.ct = state.aQ ^ state.ct;
        // L is refreshed. In the pairs built next, aq and aX both end as L & ~h, and bx and cq
        // both end as h & ~L, since (h | L) & ~L = h & ~L.
        state.L = state.ct ^ state.L;
        state.ct = state.h ^ state.L;
        state.aQ = state.h & state.L;
        state.aq = state.L & (state.aQ ^ (-1));
        state.aX = state.L & (state.h ^ (-1));
        state.at = state.h | state.L;
        state.bx = state.at & (state.L ^ (-1));
        state.cq = state.h & (state.L ^ (-1));
        state.cl = state.bF & (state.cl ^ (-1));
        state.cl = state.bk ^ state.cl;
        state.aL = state.cl ^ state.aL;
        state.cl = state.bF & state.k;
        state.cl = state.A & state.cl;
        state.cl = state.bO ^ state.cl;
        state.cl = state.I & state.cl;
        state.bk = state.k | state.bF;
        state.ck = state.A & (state.bk ^ (-1));
        state.ck = state.bO ^ state.ck;
        state.ck = state.ck & (state.I ^ (-1));
        // bO is overwritten with bk ^ A only after its earlier value k & ~bF was consumed by ck.
        state.bO = state.bk ^ state.A;
        state.cl = state.bO ^ state.cl;
        state.aD = state.cl ^ state.aD;
        state.aW = state.bk ^ state.aW;
        state.aW = state.aW | state.I;
        state.aW = state.bI ^ state.aW;
        state.ai = state.bF & (state.ai ^ (-1));
        state.ai = state.bG ^ state.ai;
        state.ap = state.ai ^ state.ap;
        state.ai = state.A & (state.bF ^ (-1));
        state.ai = state.I & (state.ai ^ (-1));
        state.bG = state.A & state.bF;
        state.bG = state.cp ^ state.bG;
        state.bG = state.bG | state.I;
        state.bG = state.k ^ state.bG;
        state.bG = state.bG & (state.bb ^ (-1));
        state.bG = state.aW ^ state.bG;
        state.bG = state.c & (state.bG ^ (-1));
        state.bG = state.aD ^ state.bG;
        state.bE = state.bG ^ state.bE;
        state.aT = state.bF & (state.aT ^ (-1));
        state.aT = state.ae ^ state.aT;
        state.p = state.aT ^ state.p;
        // aT = bF & ~k, so bF & ~aT gives bF & k for ae.
        state.aT = state.bF & (state.k ^ (-1));
        state.ae = state.bF & (state.aT ^ (-1));
        state.ae = state.I & (state.ae ^ (-1));
        state.ae = state.bb | state.ae;
        state.ae = state.by ^ state.ae;
        state.ae = state.c & (state.ae ^ (-1));
        state.b = state.aT ^ state.b;
        state.b = state.bb | state.b;
        state.b = state.ck ^ state.b;
        state.b = state.c & state.b;
        state.b = state.bM ^ state.b;
        // N is refreshed. The run up to bZ forms products of N with F, V, h, p and aL.
        state.N = state.b ^ state.N;
        state.b = state.N & state.F;
        state.bM = state.V & state.b;
        state.bM = state.N ^ state.bM;
        state.bM = state.aL & (state.bM ^ (-1));
        state.ck = state.V & state.b;
        state.by = state.V & (state.N ^ (-1));
        state.by = state.F ^ state.by;
        state.by = state.by | state.aL;
        state.bG = state.N & state.h;
        state.aD = state.h & (state.bG ^ (-1));
        state.cE = state.N ^ state.cE;
        state.aW = state.V & (state.N ^ (-1));
        state.cp = state.N & (state.h ^ (-1));
        state.cl = state.F ^ state.N;
        state.bO = state.V & (state.cl ^ (-1));
        state.bO = state.F ^ state.bO;
        state.bO = state.aL & state.bO;
        state.bO = state.N ^ state.bO;
        state.aE = state.V & (state.cl ^ (-1));
        state.aE = state.b ^ state.aE;
        state.aE = state.aE & (state.aL ^ (-1));
        state.cz = state.V & state.cl;
        state.cm = state.V & state.cl;
        state.aw = state.cl ^ state.aw;
        state.aw = state.aw & (state.aL ^ (-1));
        state.cj = state.V & (state.cl ^ (-1));
        state.cu = state.N & state.p;
        state.cA = state.F | state.N;
        state.aW = state.cA ^ state.aW;
        state.bh = state.aW | state.aL;
        state.bh = state.cm ^ state.bh;
        state.bM = state.aW ^ state.bM;
        // cA held F | N, so V & ~cA is V & ~F & ~N.
        state.cA = state.V & (state.cA ^ (-1));
        state.cA = state.b ^ state.cA;
        state.aw = state.cA ^ state.aw;
        state.cA = state.aL & state.cA;
        state.b = state.h & (state.N ^ (-1));
        state.aW = state.F & (state.N ^ (-1));
        state.cz = state.aW ^ state.cz;
        state.by = state.cz ^ state.by;
        state.cz = state.aW | state.aL;
        state.cw = state.V & (state.aW ^ (-1));
        state.cs = state.aW ^ state.cs;
        state.aV = state.cs & (state.aL ^ (-1));
        state.aV = state.cE ^ state.aV;
        state.cs = state.cs & (state.aL ^ (-1));
        state.cs = state.F ^ state.cs;
        // aW was F & ~N, so OR-ing N in gives F | N.
        state.aW = state.aW | state.N;
        state.ch = state.V & state.aW;
        state.ch = state.ch & (state.aL ^ (-1));
        state.cj = state.aW ^ state.cj;
        state.cj = state.aL & state.cj;
        state.cj = state.cm ^ state.cj;
        state.cm = state.V & state.aW;
        state.cm = state.aW ^ state.cm;
        state.cm = state.cm & (state.aL ^ (-1));
        state.cm = state.cE ^ state.cm;
        // cE = N | h, so cE & ~h leaves N & ~h.
        state.cE = state.N | state.h;
        state.aW = state.cE & (state.h ^ (-1));
        state.bj = state.p | state.aW;
        state.bZ = state.N & (state.F ^ (-1));
        state.ck = state.bZ ^ state.ck;
        state.cA = state.ck ^ state.cA;
        state.ck = state.ck & (state.aL ^ (-1));
        state.ck = state.N ^ state.ck;
        state.cw = state.bZ ^ state.cw;
        state.cz = state.cw ^ state.cz;
        state.cw = state.V & state.bZ;
        state.cw = state.cl ^ state.cw;
        state.ch = state.cw ^ state.ch;
        state.am = state.bZ ^ state.am;
        state.cw = state.am & (state.aL ^ (-1));
        state.cw = state.bZ ^ state.cw;
        state.am = state.am & (state.aL ^ (-1));
        state.am = state.V ^ state.am;
        // bZ is reassigned N ^ h only after its N & ~F value fed ck, cw and am.
        state.bZ = state.N ^ state.h;
        state.cl = state.A & state.aT;
        state.ai = state.cl ^ state.ai;
        state.ai = state.ai & (state.bb ^ (-1));
        state.cl = state.I & (state.aT ^ (-1));
        state.cl = state.bs ^ state.cl;
        state.ai = state.cl ^ state.ai;
        state.ae = state.ai ^ state.ae;
        state.ae = state.ae ^ state.H;
        // aT still holds bF & ~k here, so the A & ~aT mask selects the bits outside it.
        state.aT = state.A & (state.aT ^ (-1));
        state.aT = state.bk ^ state.aT;
        state.bk = state.I & (state.aT ^ (-1));
        state.bk = state.aa ^ state.bk;
        state.bS = state.bk ^ state.bS;
        state.bS = state.c & (state.bS ^ (-1));
        state.aT = state.I & state.aT;
        state.aT = state.bI ^ state.aT;
        state.aY = state.aT ^ state.aY;
        state.bS = state.aY ^ state.bS;
        // T is refreshed. bS and aY then both start as h & T, and bx, which still holds h & ~L, is
        // masked by T.
        state.T = state.bS ^ state.T;
        state.bS = state.h & state.T;
        state.aY = state.h & state.T;
        state.bx = state.T & (state.bx ^ (-1));
        state.t = state.aN ^ state.t;
        state.cC = state.t ^ state.cC;
        state.cB = state.aN ^ state.cB;
        state.S = state.cB ^ state.S;
        state.X = state.S ^ state.X;
        state.S = state.H & (state.aN ^ (-1));
        state.S = state.bY ^ state.S;
        state.S = state.S & (state.Z ^ (-1));
        state.S = state.au ^ state.S;
        state.S = state.bt & (state.S ^ (-1));
        state.S = state.X ^ state.S;
        // u is refreshed. The block that follows combines u with e, K, bK and m.
        state.u = state.S ^ state.u;
        // (e | u) & ~e equals u & ~e. Example: e=1100, u=1010 gives 1110 & 0011 = 0010.
        state.S = state.e | state.u;
        state.S = state.S & (state.e ^ (-1));
        // X, au, bY and cB all start from K | S. X gets e XORed in at once; the others diverge
        // further on.
        state.X = state.K | state.S;
        state.X = state.e ^ state.X;
        state.au = state.K | state.S;
        state.bY = state.K | state.S;
        state.cB = state.K | state.S;
        state.t = state.e & (state.u ^ (-1));
        state.t = state.t & (state.K ^ (-1));
        state.t = state.S ^ state.t;
        state.t = state.bK & (state.t ^ (-1));
        // S = u & e, so e & ~S is e & ~u.
        state.S = state.u & state.e;
        state.aT = state.e & (state.S ^ (-1));
        state.bI = state.K | state.aT;
        state.bI = state.S ^ state.bI;
        // Recomputes u & ~e for S, because S was set to u & e in between.
        state.S = state.u & (state.e ^ (-1));
        state.au = state.S ^ state.au;
        state.au = state.bK & (state.au ^ (-1));
        state.bk = state.S & (state.K ^ (-1));
        state.bk = state.bK & (state.bk ^ (-1));
        state.S = state.S & (state.K ^ (-1));
        state.S = state.aT ^ state.S;
        state.au = state.S ^ state.au;
        state.bk = state.S ^ state.bk;
        state.S = state.bK & state.u;
        state.aT = state.u ^ state.e;
        state.bY = state.aT ^ state.bY;
        state.S = state.bY ^ state.S;
        state.bY = state.bK & state.aT;
        state.bY = state.X ^ state.bY;
        state.bY = state.bY & state.m;
        state.X = state.K | state.aT;
        state.X = state.u ^ state.X;
        state.t = state.X ^ state.t;
        state.bY = state.t ^ state.bY;
        // The two masks split bY by bu: t keeps bits set in bu but clear in bY, and bY keeps its
        // bits outside bu. t must be formed first, since the second line overwrites bY.
        state.t = state.bu & (state.bY ^ (-1));
        state.bY = state.bY & (state.bu ^ (-1));
        state.X = state.K | state.aT;
        state.X = state.e ^ state.X;
        state.aa = state.bK & (state.X ^ (-1));
        state.aa = state.cB ^ state.aa;
        state.aa = state.m & state.aa;
        state.aa = state.au ^ state.aa;
        state.t = state.aa ^ state.t;
        // al is refreshed. Each following pair uses it as a selector, for example cw = ck ^ (al &
        // cw) and aV = cm ^ (al & ~aV).
        state.al = state.t ^ state.al;
        state.cw = state.al & state.cw;
        state.cw = state.ck ^ state.cw;
        state.bM = state.al & state.bM;
        state.bM = state.cz ^ state.bM;
        state.aV = state.al & (state.aV ^ (-1));
        state.aV = state.cm ^ state.aV;
        state.cs = state.al & (state.cs ^ (-1));
        state.cs = state.ch ^ state.cs;
        state.aE = state.al & (state.aE ^ (-1));
        state.aE = state.aw ^ state.aE;
        state.bh = state.al & state.bh;
        state.bh = state.cj ^ state.bh;
        state.cA = state.al & (state.cA ^ (-1));
        state.cA = state.by ^ state.cA;
        state.am = state.al & state.am;
        state.am = state.bO ^ state.am;
        state.bY = state.aa ^ state.bY;
        // ab is refreshed from bY ^ aa, so the later aa and bY rewrites no longer affect it.
        state.ab = state.bY ^ state.ab;
        state.X = state.bK & (state.X ^ (-1));
        state.X = state.e ^ state.X;
        state.X = state.m & (state.X ^ (-1));
        state.X = state.S ^ state.X;
        state.aT = state.bK & state.aT;
        state.aT = state.bI ^ state.aT;
        state.aT = state.m & state.aT;
        state.aT = state.bk ^ state.aT;
        state.bk = state.bu & (state.aT ^ (-1));
        state.bk = state.X ^ state.bk;
        state.l = state.bk ^ state.l;
        // P ^ (l & ~P) equals P | l, and the next three lines give S = P ^ (l & P) = P & ~l.
        state.bk = state.l & (state.P ^ (-1));
        state.bk = state.P ^ state.bk;
        state.bI = state.l & state.P;
        state.S = state.l & state.P;
        state.S = state.P ^ state.S;
        state.bY = state.S & (state.bE ^ (-1));
        state.bY = state.bI ^ state.bY;
        state.S = state.S & (state.bE ^ (-1));
        state.bI = state.l & (state.P ^ (-1));
        state.aT = state.aT & (state.bu ^ (-1));
        state.aT = state.X ^ state.aT;
        state.aT = state.aT ^ state.bt;
        // aa = (aT & ~aF) | aF and bO = aT | aF hold the same value. Likewise cz = aF & ~(aF &
        // ~aT) equals ch = aF & aT.
        state.X = state.aT & (state.aF ^ (-1));
        state.aa = state.X | state.aF;
        state.bO = state.aT | state.aF;
        state.by = state.ap | state.bO;
        state.cj = state.ap | state.bO;
        state.aw = state.aT ^ state.aF;
        state.ch = state.aF & state.aT;
        state.cm = state.aF & (state.aT ^ (-1));
        state.cj = state.cm ^ state.cj;
        state.cz = state.aF & (state.cm ^ (-1));
        state.ck = state.H & state.aN;
        state.ck = state.cc ^ state.ck;
        state.bv = state.ck ^ state.bv;
        state.bv = state.bv & (state.Z ^ (-1));
        state.bv = state.cC ^ state.bv;
        state.bv = state.bt & state.bv;
        state.bv = state.cD ^ state.bv;
        // bC is refreshed. The rest of this stretch uses bC as a selector, with K, E and M as
        // masks.
        state.bC = state.bv ^ state.bC;
        state.bv = state.a ^ state.bC;
        state.cD = state.K | state.bC;
        state.cC = state.bC & (state.W ^ (-1));
        state.cC = state.bL ^ state.cC;
        state.cC = state.E | state.cC;
        state.ck = state.ba & (state.bC ^ (-1));
        state.ck = state.cF ^ state.ck;
        state.ck = state.E | state.ck;
        state.ca = state.bC & (state.ca ^ (-1));
        state.ca = state.d ^ state.ca;
        state.cC = state.ca ^ state.cC;
        state.ca = state.bC & state.o;
        state.ca = state.s ^ state.ca;
        state.ca = state.E | state.ca;
        state.ca = state.bv ^ state.ca;
        state.bL = state.bC & (state.bL ^ (-1));
        state.bL = state.W ^ state.bL;
        state.bL = state.E | state.bL;
        state.W = state.bC & state.ba;
        state.W = state.ba ^ state.W;
        state.bv = state.W & (state.E ^ (-1));
        state.bv = state.W ^ state.bv;
        state.bv = state.bv | state.M;
        // W = bC & ~aP feeds s, d and cc. d ends as (W ^ be) & K & ~cF.
        state.W = state.bC & (state.aP ^ (-1));
        state.s = state.be & state.W;
        state.d = state.W ^ state.be;
        state.d = state.d & state.K;
        state.d = state.d & (state.cF ^ (-1));
        state.cc = state.W & state.K;
        state.cg = state.bC & (state.cg ^ (-1));
        state.cg = state.bH ^ state.cg;
        state.r = state.cg ^ state.r;
        state.bv = state.r ^ state.bv;
        // bi is refreshed and bv becomes P ^ bi. bH then becomes bv ^ (l & ~bv), which is bv | l,
        // OR-ed with bE.
        state.bi = state.bv ^ state.bi;
        state.bv = state.P ^ state.bi;
        state.r = state.bv ^ state.l;
        state.r = state.r | state.bE;
        state.cg = state.l & (state.bv ^ (-1));
        state.bH = state.l & (state.bv ^ (-1));
        state.bH = state.bv ^ state.bH;
        state.bH = state.bH | state.bE;
        state.t = state.bi & (state.P ^ (-1));
        state.bI = state.t ^ state.bI;
        state.bI = state.bE & state.bI;
        state.bI = state.bk ^ state.bI;
        // t is bi & ~P, so bi & ~t gives bi & P.
        state.au = state.bi & (state.t ^ (-1));
        state.au = state.l & (state.au ^ (-1));
        state.au = state.t ^ state.au;
        state.au = state.au | state.bE;
        state.cB = state.l & state.t;
        state.cB = state.cB & (state.bE ^ (-1));
        state.ai = state.t & (state.bE ^ (-1));
        state.ai = state.l ^ state.ai;
        state.cl = state.t ^ state.l;
        state.bs = state.cl | state.bE;
        state.bs = state.bk ^ state.bs;
        state.bk = state.l & (state.t ^ (-1));
        state.bk = state.bv ^ state.bk;
        state.bv = state.bk | state.bE;
        state.bk = state.bk ^ state.bE;
        state.i = state.P & (state.bi ^ (-1));
        state.cg = state.i ^ state.cg;
        state.S = state.cg ^ state.S;
        // i is P & ~bi, so bi | i equals bi | P.
        state.cg = state.bi | state.i;
        state.aH = state.l & state.cg;
        state.aH = state.i ^ state.aH;
        state.cx = state.bE & state.cg;
        state.cx = state.cl ^ state.cx;
        state.cl = state.l & state.cg;
        state.cl = state.t ^ state.cl;
        state.cl = state.cl ^ state.bE;
        state.ce = state.l & state.cg;
        state.ce = state.bi ^ state.ce;
        state.ce = state.ce | state.bE;
        state.i = state.l & state.i;
        state.i = state.t ^ state.i;
        state.ce = state.i ^ state.ce;
        // l & bi is computed twice because au absorbs the first copy before i is rebuilt as (P &
        // bi) ^ (l & bi).
        state.i = state.l & state.bi;
        state.au = state.i ^ state.au;
        state.i = state.l & state.bi;
        state.t = state.P & state.bi;
        state.i = state.t ^ state.i;
        state.bH = state.i ^ state.bH;
        state.t = state.t ^ state.l;
        state.bv = state.t ^ state.bv;
        // t becomes l & ~(bi | P), the bits of l outside both bi and P.
        state.t = state.bi | state.P;
        state.t = state.l & (state.t ^ (-1));
        state.t = state.cg ^ state.t;
        state.t = state.t & (state.bE ^ (-1));
        state.t = state.aH ^ state.t;
        state.aS = state.bC & (state.aS ^ (-1));
        state.aS = state.aU ^ state.aS;
        state.aS = state.aS & (state.E ^ (-1));
        state.aU = state.aP ^ state.bC;
        state.cc = state.aU ^ state.cc;
        state.cc = state.cF | state.cc;
        state.aH = state.be & state.bC;
        state.cg = state.aP & state.bC;
        // cg = aP & bC, so cg ^ (be & bC) equals (aP ^ be) & bC.
        state.aH = state.cg ^ state.aH;
        state.aH = state.K | state.aH;
        // be & ~cg XORed with cg gives cg | be.
        state.i = state.be & (state.cg ^ (-1));
        state.i = state.cg ^ state.i;
        state.i = state.i & (state.cF ^ (-1));
        state.bX = state.be & (state.cg ^ (-1));
        state.bX = state.W ^ state.bX;
        state.bX = state.bX & (state.K ^ (-1));
        state.bD = state.be & (state.cg ^ (-1));
        state.bD = state.bC ^ state.bD;
        state.bX = state.bD ^ state.bX;
        state.d = state.bX ^ state.d;
        state.d = state.bK | state.d;
        state.bX = state.be & state.cg;
        state.bX = state.W ^ state.bX;
        state.bX = state.bX & (state.K ^ (-1));
        state.bD = state.bC & (state.cg ^ (-1));
        state.bD = state.be & (state.bD ^ (-1));
        state.bU = state.be & state.cg;
        state.bU = state.K | state.bU;
        state.bU = state.aU ^ state.bU;
        state.i = state.bU ^ state.i;
        state.d = state.i ^ state.d;
        // bn is refreshed. It then selects per bit in the updates of aa, d, au, bv, X, cm, ch and
        // others up to bb.
        state.bn = state.d ^ state.bn;
        state.aa = state.bn & state.aa;
        state.aa = state.cm ^ state.aa;
        state.aa = state.ap | state.aa;
        // cm ^ (bn & ~cm) equals cm | bn.
        state.d = state.bn & (state.cm ^ (-1));
        state.d = state.cm ^ state.d;
        state.i = state.ap | state.d;
        state.bU = state.bn & (state.cm ^ (-1));
        state.aU = state.bn & state.cm;
        state.aU = state.aF ^ state.aU;
        state.au = state.bn & state.au;
        state.au = state.bv ^ state.au;
        state.bv = state.bn & state.aT;
        state.bv = state.aw ^ state.bv;
        state.bQ = state.ap | state.bv;
        state.bw = state.ap | state.bv;
        state.an = state.bn & state.aw;
        state.by = state.an ^ state.by;
        state.an = state.bn & state.X;
        state.bN = state.bn & state.aT;
        state.bN = state.bN & (state.ap ^ (-1));
        state.bN = state.aU ^ state.bN;
        state.r = state.bn & (state.r ^ (-1));
        state.r = state.ai ^ state.r;
        state.r = state.cf & state.r;
        state.X = state.X ^ state.bn;
        state.X = state.ap | state.X;
        state.X = state.d ^ state.X;
        state.d = state.bn & state.cm;
        state.d = state.cm ^ state.d;
        state.d = state.d & (state.ap ^ (-1));
        state.ai = state.ap & (state.bn ^ (-1));
        state.cm = state.bn & state.cm;
        state.cm = state.aT ^ state.cm;
        state.cm = state.ap | state.cm;
        state.aU = state.bn & (state.aT ^ (-1));
        state.aU = state.aF ^ state.aU;
        state.aM = state.aU & state.ap;
        state.aM = state.bv ^ state.aM;
        state.bw = state.aU ^ state.bw;
        state.ch = state.bn & state.ch;
        state.ch = state.bO ^ state.ch;
        state.bQ = state.ch ^ state.bQ;
        state.ch = state.bn & (state.aF ^ (-1));
        state.ch = state.aT ^ state.ch;
        state.cm = state.ch ^ state.cm;
        state.ce = state.bn & (state.ce ^ (-1));
        state.ce = state.t ^ state.ce;
        state.ch = state.bn & (state.aT ^ (-1));
        state.ch = state.bO ^ state.ch;
        state.cB = state.bn & (state.cB ^ (-1));
        state.cB = state.bk ^ state.cB;
        state.r = state.cB ^ state.r;
        state.o = state.r ^ state.o;
        state.r = state.bn & (state.aw ^ (-1));
        state.r = state.cz ^ state.r;
        state.r = state.ap | state.r;
        state.r = state.ch ^ state.r;
        state.ch = state.bn & state.aT;
        state.ch = state.aT ^ state.ch;
        state.i = state.ch ^ state.i;
        state.cl = state.cl | state.bn;
        state.cl = state.t ^ state.cl;
        state.bH = state.bn & (state.bH ^ (-1));
        state.bH = state.bI ^ state.bH;
        state.bH = state.bH & state.cf;
        state.bH = state.au ^ state.bH;
        state.bb = state.bH ^ state.bb;
        state.S = state.bn & state.S;
        state.S = state.bY ^ state.S;
        state.S = state.cf & (state.S ^ (-1));
        state.S = state.ce ^ state.S;
        state.S = state.S ^ state.ay;
        // ce keeps the bitwise complement of the just-updated S. Later, cl, cs, aE and cw
        // similarly hold complements of bs, bu, am and aI.
        state.ce = state.S ^ (-1);
        state.bs = state.bn & (state.bs ^ (-1));
        state.bs = state.cx ^ state.bs;
        state.bs = state.cf & (state.bs ^ (-1));
        state.bs = state.cl ^ state.bs;
        state.bs = state.bs ^ state.K;
        state.cl = state.bs ^ (-1);
        state.aw = state.aw ^ state.bn;
        state.aa = state.aw ^ state.aa;
        state.bR = state.bC & state.bR;
        state.bR = state.cF ^ state.bR;
        state.bL = state.bR ^ state.bL;
        state.bL = state.M | state.bL;
        state.bR = state.be & state.bC;
        state.bR = state.bC ^ state.bR;
        state.bR = state.bR & (state.K ^ (-1));
        state.bR = state.aP ^ state.bR;
        state.bR = state.cF | state.bR;
        // aw becomes be & ~bC & ~K, and is later XORed with aQ.
        state.aw = state.be & (state.bC ^ (-1));
        state.aw = state.aw & (state.K ^ (-1));
        state.a = state.bC & (state.a ^ (-1));
        state.a = state.B ^ state.a;
        state.ck = state.a ^ state.ck;
        state.bL = state.ck ^ state.bL;
        // Z is refreshed. bL and ck both start as Z & ~ae and then diverge.
        state.Z = state.bL ^ state.Z;
        state.bL = state.Z & (state.ae ^ (-1));
        state.ck = state.Z & (state.ae ^ (-1));
        state.av = state.bC & (state.av ^ (-1));
        state.av = state.ba ^ state.av;
        state.av = state.av & (state.E ^ (-1));
        state.bA = state.bC & (state.bA ^ (-1));
        state.bA = state.af ^ state.bA;
        state.aS = state.bA ^ state.aS;
        state.aS = state.aS & (state.M ^ (-1));
        state.aS = state.cC ^ state.aS;
        // ad is refreshed. It then selects for cs, am, cw and aV, which update bu, am, aI and k in
        // turn.
        state.ad = state.aS ^ state.ad;
        state.cs = state.ad & (state.cs ^ (-1));
        state.cs = state.cA ^ state.cs;
        state.bu = state.cs ^ state.bu;
        state.cs = state.bu ^ (-1);
        state.am = state.ad & state.am;
        state.am = state.aE ^ state.am;
        state.am = state.am ^ state.cF;
        state.aE = state.am ^ (-1);
        state.cw = state.ad & (state.cw ^ (-1));
        state.cw = state.bh ^ state.cw;
        state.aI = state.cw ^ state.aI;
        state.cw = state.aI ^ (-1);
        state.aV = state.ad & state.aV;
        state.aV = state.bM ^ state.aV;
        state.k = state.aV ^ state.k;
        state.aV = state.bC ^ state.be;
        state.aH = state.aV ^ state.aH;
        state.aV = state.aP | state.bC;
        // cg still holds aP & bC here. It is replaced only after this read.
        state.bM = state.be & (state.aV ^ (-1));
        state.bM = state.cg ^ state.bM;
        state.cg = state.be & state.aV;
        state.cg = state.aV ^ state.cg;
        state.cg = state.K | state.cg;
        state.cg = state.bM ^ state.cg;
        state.s = state.aV ^ state.s;
        state.s = state.s & (state.cF ^ (-1));
        state.s = state.cg ^ state.s;
        state.cg = state.be & (state.aV ^ (-1));
        state.cg = state.aP ^ state.cg;
        state.cg = state.cg & (state.K ^ (-1));
        state.cg = state.cy ^ state.cg;
        state.cc = state.cg ^ state.cc;
        state.cg = state.be & (state.aV ^ (-1));
        state.cg = state.W ^ state.cg;
        state.cg = state.cg & state.K;
        state.cg = state.aP ^ state.cg;
        state.bR = state.cg ^ state.bR;
        state.bR = state.bR | state.bK;
        state.bR = state.s ^ state.bR;
        // f is refreshed from bR. The long block that follows forms products of the new f with aG,
        // ae, Z and v.
        state.f = state.bR ^ state.f;
        state.bR = state.f & (state.aG ^ (-1));
        // s = f & ~ae, so f & ~s is f & ae.
        state.s = state.f & (state.ae ^ (-1));
        state.cg = state.f & (state.s ^ (-1));
        state.cg = state.Z & (state.cg ^ (-1));
        state.ck = state.s ^ state.ck;
        state.W = state.s ^ state.Z;
        state.cy = state.Z & state.s;
        state.bM = state.Z & state.s;
        state.bh = state.f & (state.aG ^ (-1));
        state.bh = state.v ^ state.bh;
        state.cA = state.f & (state.v ^ (-1));
        state.aS = state.f ^ state.v;
        state.cC = state.aG | state.aS;
        state.bA = state.aS & (state.aG ^ (-1));
        state.af = state.aG | state.aS;
        state.ba = state.aS & (state.aG ^ (-1));
        state.a = state.Z & state.f;
        state.cx = state.Z & (state.f ^ (-1));
        state.bY = state.aG | state.f;
        state.bY = state.aS ^ state.bY;
        // aS = v | f is kept just long enough to form bH. Masking by ~v then leaves f & ~v.
        state.aS = state.v | state.f;
        state.bH = state.aG | state.aS;
        state.aS = state.aS & (state.v ^ (-1));
        state.au = state.aG | state.aS;
        state.bH = state.aS ^ state.bH;
        state.aS = state.Z & state.f;
        state.bI = state.Z & (state.f ^ (-1));
        state.t = state.ae | state.f;
        state.ch = state.t ^ state.Z;
        state.cz = state.Z & (state.t ^ (-1));
        state.cz = state.ae ^ state.cz;
        state.cB = state.Z & (state.t ^ (-1));
        state.bL = state.t ^ state.bL;
        state.bL = state.aT & (state.bL ^ (-1));
        state.t = state.Z & (state.f ^ (-1));
        state.t = state.s ^ state.t;
        // bk = f & v, so v & ~bk is v & ~f.
        state.bk = state.f & state.v;
        state.bO = state.v & (state.bk ^ (-1));
        state.cC = state.bO ^ state.cC;
        state.ba = state.bO ^ state.ba;
        state.aU = state.aG | state.bO;
        state.aU = state.bO ^ state.aU;
        state.bJ = state.bk ^ state.bJ;
        state.bk = state.ae & (state.f ^ (-1));
        state.bO = state.Z & (state.bk ^ (-1));
        state.cg = state.bk ^ state.cg;
        state.aS = state.bk ^ state.aS;
        state.bM = state.bk ^ state.bM;
        // bk holds ae & ~f here, so bk | f equals ae | f.
        state.bv = state.bk | state.f;
        state.cy = state.bv ^ state.cy;
        state.bO = state.bv ^ state.bO;
        state.bO = state.aT & state.bO;
        state.bv = state.Z & (state.bk ^ (-1));
        state.bv = state.bk ^ state.bv;
        state.as = state.Z & state.bk;
        state.as = state.s ^ state.as;
        state.bI = state.bk ^ state.bI;
        state.cb = state.bk ^ state.Z;
        state.aK = state.Z & state.f;
        state.aK = state.ae ^ state.aK;
        state.aJ = state.ae ^ state.f;
        state.R = state.Z & state.aJ;
        state.R = state.ae ^ state.R;
        state.aO = state.aJ ^ state.Z;
        state.cx = state.aJ ^ state.cx;
        state.aJ = state.v & (state.f ^ (-1));
        state.bR = state.aJ ^ state.bR;
        state.ar = state.f ^ state.aG;
        // aV still holds aP | bC, so masking by ~bC leaves aP & ~bC.
        state.aV = state.aV & (state.bC ^ (-1));
        state.K = state.K | state.aV;
        state.K = state.bD ^ state.K;
        state.K = state.K & (state.cF ^ (-1));
        state.bD = state.be & (state.bC ^ (-1));
        state.bD = state.bC ^ state.bD;
        state.bX = state.bD ^ state.bX;
        state.K = state.bX ^ state.K;
        state.K = state.K & (state.bK ^ (-1));
        state.K = state.cc ^ state.K;
        // bl is refreshed. J becomes aL ^ (aL & ~bl) = aL & bl before it is masked by bi and bE.
        state.bl = state.K ^ state.bl;
        state.K = state.aL & (state.bl ^ (-1));
        state.cc = state.aL ^ state.bl;
        state.bX = state.bl | state.aL;
        state.bD = state.aL & (state.bl ^ (-1));
        state.bo = state.bl | state.aL;
        state.bf = state.aL & (state.bl ^ (-1));
        state.J = state.aL & (state.bl ^ (-1));
        state.J = state.aL ^ state.J;
        state.J = state.J & state.bi;
        state.J = state.bE & (state.J ^ (-1));
        state.aA = state.bC & (state.aA ^ (-1));
        state.aA = state.B ^ state.aA;
        state.av = state.aA ^ state.av;
        state.av = state.av | state.M;
        state.av = state.ca ^ state.av;
        // D is refreshed. The block up to cq combines D with T, L, h, at and ab.
        state.D = state.av ^ state.D;
        state.av = state.at & (state.D ^ (-1));
        state.av = state.L ^ state.av;
        state.av = state.T | state.av;
        state.ca = state.cq & (state.D ^ (-1));
        state.ca = state.cq ^ state.ca;
        state.aA = state.ca & (state.T ^ (-1));
        state.cA = state.cA & state.D;
        state.cA = state.aU ^ state.cA;
        state.cA = state.L & state.cA;
        state.B = state.D | state.at;
        state.B = state.h ^ state.B;
        state.B = state.T & (state.B ^ (-1));
        state.bA = state.D & (state.bA ^ (-1));
        state.bA = state.bH ^ state.bA;
        state.bH = state.aX & (state.D ^ (-1));
        // (D | L) ^ L equals D & ~L.
        state.bV = state.D | state.L;
        state.bV = state.L ^ state.bV;
        state.aA = state.bV ^ state.aA;
        state.bS = state.bV ^ state.bS;
        state.bS = state.ab & (state.bS ^ (-1));
        state.bS = state.aA ^ state.bS;
        state.bV = state.bV & (state.T ^ (-1));
        state.aA = state.D | state.h;
        state.bg = state.T & (state.aA ^ (-1));
        state.bg = state.aX ^ state.bg;
        state.bg = state.ab & state.bg;
        state.n = state.T & (state.aA ^ (-1));
        state.n = state.bH ^ state.n;
        state.bg = state.n ^ state.bg;
        state.aA = state.T & (state.aA ^ (-1));
        state.aA = state.L ^ state.aA;
        state.aA = state.ab & (state.aA ^ (-1));
        // aq still holds L & ~h. It is widened by D and then XORed with at.
        state.aq = state.D | state.aq;
        state.aq = state.at ^ state.aq;
        state.bx = state.aq ^ state.bx;
        state.aA = state.bx ^ state.aA;
        state.bx = state.ct ^ state.D;
        state.bV = state.bx ^ state.bV;
        state.cC = state.cC & (state.D ^ (-1));
        state.cC = state.aU ^ state.cC;
        state.cC = state.L & (state.cC ^ (-1));
        state.aU = state.aQ & (state.D ^ (-1));
        state.aU = state.cq ^ state.aU;
        state.aY = state.aU ^ state.aY;
        state.aY = state.ab & state.aY;
        state.av = state.aU ^ state.av;
        state.aQ = state.aQ & (state.D ^ (-1));
        state.aQ = state.T & (state.aQ ^ (-1));
        state.aQ = state.bx ^ state.aQ;
        state.bh = state.D & state.bh;
        state.bh = state.ar ^ state.bh;
        state.ar = state.T | state.D;
        state.aY = state.ar ^ state.aY;
        state.af = state.D | state.af;
        state.af = state.aJ ^ state.af;
        state.af = state.L & state.af;
        state.af = state.bh ^ state.af;
        state.aJ = state.D & state.aJ;
        state.aJ = state.au ^ state.aJ;
        state.aJ = state.L & (state.aJ ^ (-1));
        state.aJ = state.bA ^ state.aJ;
        state.bA = state.cq & (state.D ^ (-1));
        state.bA = state.ct ^ state.bA;
        state.bA = state.bA & (state.T ^ (-1));
        state.bA = state.ca ^ state.bA;
        state.bA = state.ab & (state.bA ^ (-1));
        state.bR = state.D & state.bR;
        state.bR = state.bY ^ state.bR;
        state.cC = state.bR ^ state.cC;
        state.ba = state.D & (state.ba ^ (-1));
        state.ba = state.bJ ^ state.ba;
        state.cA = state.ba ^ state.cA;
        state.ba = state.at & (state.D ^ (-1));
        state.ba = state.aX ^ state.ba;
        state.ba = state.ba & (state.T ^ (-1));
        state.ba = state.bx ^ state.ba;
        state.bA = state.ba ^ state.bA;
        state.ct = state.D | state.ct;
        state.ct = state.at ^ state.ct;
        state.B = state.ct ^ state.B;
        state.B = state.ab & (state.B ^ (-1));
        state.B = state.bV ^ state.B;
        state.bV = state.h & (state.D ^ (-1));
        state.bV = state.h ^ state.bV;
        state.bV = state.bV & (state.T ^ (-1));
        state.bV = state.D ^ state.bV;
        state.bV = state.ab & state.bV;
        state.bV = state.av ^ state.bV;
        state.cq = state.cq & (state.D ^ (-1));
        state.cq = state.cq & state.T;
        state.cq = state.ab & (state.cq ^ (-1));
        state.cq = state.aQ ^ state.cq;
        // aQ becomes be & aP & ~bC. It is used in both the cD and aw chains that end in x.
        state.aQ = state.aP & (state.bC ^ (-1));
        state.aQ = state.be & state.aQ;
        state.cD = state.aQ ^ state.cD;
        state.cD = state.cF | state.cD;
        state.cD = state.aV ^ state.cD;
        state.cD = state.cD & (state.bK ^ (-1));
        state.aw = state.aQ ^ state.aw;
        state.aw = state.cF | state.aw;
        state.aw = state.aH ^ state.aw;
        state.cD = state.aw ^ state.cD;
        // x is the last field refreshed by XOR accumulation, so every earlier step in this call
        // can reach it.
        state.x = state.cD ^ state.x;
        // This is the final write. aN, which held bY ^ f, is left as H & ~aN for whatever reads
        // the state next.
        state.aN = state.H & (state.aN ^ (-1));
    }
}
