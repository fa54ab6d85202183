/*
 * Rewrites many fields of one shared zzai object through a single fixed chain of AND, OR, XOR and
 * AND-NOT steps each time mixState is called. Because every operator is bitwise, each bit position
 * of a result depends only on the same bit position of its inputs, so the method acts like one
 * boolean circuit run side by side on every bit position. Many fields are updated in place and
 * many are reused as temporaries, so the order of assignments is part of the result. Each call
 * starts from whatever the previous call left in the object.
 */
package unnamed;

import com.google.android.gms.internal.zzai;

public final class RoundMixer implements BlockTransform {

    /**
     * Final, so the reference never changes after construction, but mixState mutates the object it
     * points to; being package-visible, any class in unnamed can read the same fields.
     */
    final zzai wrapped;
    /**
     * The only place the reference is stored, with no null check: a null argument surfaces as a
     * NullPointerException at the first field access in mixState.
     */
    private RoundMixer(zzai wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * Delegates to the private constructor, which keeps the given object by reference, so updates
     * made by mixState are seen by every other holder of it.
     */
    public RoundMixer(zzai wrapped, CipherParams cp) {
        this(wrapped);
    }

    // Applies one fixed sequence of bitwise updates to the fields of the wrapped state; the arguments are not read.
    @Override
    public void mixState(byte[] stateBytes, byte[] state) {
        // These three steps build a temporary in aF and fold it into F, giving F ^ bK ^ (ci & ~(aD
        // ^ aF)). In binary, with aD=1100, aF=1010, ci=1111, bK=0011, F=0101: aD^aF=0110,
        // ci&~0110=1001, ^bK=1010, and F becomes 1010^0101=1111. The next write to aF discards
        // that temporary.
        wrapped.aF = wrapped.aD ^ wrapped.aF;
        wrapped.aF = wrapped.ci & ~wrapped.aF;
        wrapped.aF = wrapped.bK ^ wrapped.aF;
        wrapped.F = wrapped.aF ^ wrapped.F;
        // The new F is crossed with al, N and p to fill a set of intermediates (bX, ce, cy, cw,
        // bR, cE, s, W, cz, cB, aR, bZ and others). Most are held until ad is updated further down
        // and are then combined with it, so this block must run before that point.
        wrapped.aF = wrapped.p | wrapped.F;
        wrapped.bK = wrapped.al | wrapped.F;
        wrapped.aD = wrapped.F & wrapped.al;
        wrapped.s = wrapped.N & wrapped.aD;
        wrapped.bZ = wrapped.al ^ wrapped.F;
        wrapped.bX = wrapped.N & ~wrapped.bZ;
        // bK still holds al | F and bZ holds al ^ F here, so bX = (al | F) ^ (N & ~(al ^ F)).
        wrapped.bX = wrapped.bK ^ wrapped.bX;
        wrapped.W = wrapped.N & wrapped.bZ;
        wrapped.W = wrapped.bZ ^ wrapped.W;
        wrapped.ce = wrapped.N & ~wrapped.bZ;
        wrapped.aR = wrapped.bZ ^ wrapped.N;
        wrapped.ag = wrapped.N & ~wrapped.F;
        wrapped.cw = wrapped.N & wrapped.F;
        wrapped.cw = wrapped.bK ^ wrapped.cw;
        // bK gets a new value only after its earlier value (al | F) has been read for bX and cw;
        // moving this assignment higher would change both of them.
        wrapped.bK = wrapped.N & wrapped.F;
        wrapped.bK = wrapped.aD ^ wrapped.bK;
        wrapped.aD = wrapped.F & wrapped.p;
        // cx is al & ~F, so the next step, cx | F, reduces to al | F. With al=1010 and F=1100:
        // cx=0010 and cz=1110.
        wrapped.cx = wrapped.al & ~wrapped.F;
        wrapped.cy = wrapped.N & ~wrapped.cx;
        wrapped.cz = wrapped.cx | wrapped.F;
        wrapped.cA = wrapped.N & wrapped.cz;
        wrapped.cA = wrapped.cx ^ wrapped.cA;
        // Folds al | F into bR's previous contents rather than replacing them.
        wrapped.bR = wrapped.cz ^ wrapped.bR;
        wrapped.cz = wrapped.N & wrapped.cz;
        wrapped.cz = wrapped.bZ ^ wrapped.cz;
        wrapped.cx = wrapped.N & ~wrapped.cx;
        wrapped.bZ = wrapped.N & wrapped.F;
        wrapped.bZ = wrapped.al ^ wrapped.bZ;
        wrapped.cB = wrapped.N & ~wrapped.F;
        // cC = F & ~al, so the next step, F & ~cC, reduces to F & al. With F=1100 and al=1010:
        // cC=0100 and cD=1000, which is 1100 & 1010.
        wrapped.cC = wrapped.F & ~wrapped.al;
        wrapped.cD = wrapped.F & ~wrapped.cC;
        wrapped.cy = wrapped.cD ^ wrapped.cy;
        // aH takes in F & al here and is masked by the new V further down (aH = V & ~aH) before
        // the ad group reads it.
        wrapped.aH = wrapped.cD ^ wrapped.aH;
        wrapped.cD = wrapped.N & ~wrapped.cC;
        wrapped.cD = wrapped.cC ^ wrapped.cD;
        wrapped.cB = wrapped.cC ^ wrapped.cB;
        wrapped.cE = wrapped.N & ~wrapped.cC;
        wrapped.cE = wrapped.F ^ wrapped.cE;
        wrapped.cF = wrapped.cC ^ wrapped.N;
        // bP takes in y's value from entry. y itself is replaced only near the end, so the cG and
        // bq chains below use the old y.
        wrapped.bP = wrapped.y ^ wrapped.bP;
        // These steps form co ^ (O & ~(ak ^ (bP & bT))), which is folded into bd and, through bd,
        // into L. O is still its incoming value here, since it is reassigned only near the end.
        wrapped.cG = wrapped.bP & wrapped.bT;
        wrapped.cG = wrapped.ak ^ wrapped.cG;
        wrapped.cG = wrapped.O & ~wrapped.cG;
        wrapped.cG = wrapped.co ^ wrapped.cG;
        wrapped.bd = wrapped.cG ^ wrapped.bd;
        wrapped.L = wrapped.bd ^ wrapped.L;
        // These steps leave aL ^= aZ' ^ ((az ^ (O & ~(bP ^ bq))) & ~G), where aZ' is aZ after it
        // absorbs z ^ bP. G is still its value from entry; it is rewritten only after x is formed.
        wrapped.bq = wrapped.bP ^ wrapped.bq;
        wrapped.bq = wrapped.O & ~wrapped.bq;
        wrapped.bq = wrapped.az ^ wrapped.bq;
        wrapped.bq = wrapped.bq & ~wrapped.G;
        wrapped.z = wrapped.bP ^ wrapped.z;
        wrapped.aZ = wrapped.z ^ wrapped.aZ;
        wrapped.bq = wrapped.aZ ^ wrapped.bq;
        wrapped.aL = wrapped.bq ^ wrapped.aL;
        // Clears in a every bit set in bz, using bz's incoming value; bz is replaced further down
        // and later steps read the new one.
        wrapped.a = wrapped.a & ~wrapped.bz;
        // These steps make cn ^= a, then fold q ^ (ax & ~(bf ^ cn)) into Q. The Q produced here
        // drives most of the following group.
        wrapped.cn = wrapped.a ^ wrapped.cn;
        wrapped.bf = wrapped.cn ^ wrapped.bf;
        wrapped.bf = wrapped.ax & ~wrapped.bf;
        wrapped.bf = wrapped.q ^ wrapped.bf;
        wrapped.Q = wrapped.bf ^ wrapped.Q;
        // From here on the new Q is combined with A, bu and many other fields. A and bu keep their
        // incoming values for now, and both are rewritten further down.
        wrapped.bf = wrapped.bW ^ wrapped.Q;
        // Reads aC's old value and overwrites it with Q & ~aC; what was in aC before is lost.
        wrapped.aC = wrapped.Q & ~wrapped.aC;
        wrapped.bL = wrapped.Q & wrapped.bL;
        wrapped.bL = wrapped.bV ^ wrapped.bL;
        wrapped.bL = wrapped.A & ~wrapped.bL;
        wrapped.bV = wrapped.Q & ~wrapped.I;
        wrapped.bV = wrapped.n ^ wrapped.bV;
        wrapped.bV = wrapped.A & wrapped.bV;
        wrapped.n = wrapped.Q & wrapped.Y;
        wrapped.n = wrapped.ah ^ wrapped.n;
        wrapped.bO = wrapped.Q & wrapped.bO;
        wrapped.bO = wrapped.A & wrapped.bO;
        wrapped.bO = wrapped.aC ^ wrapped.bO;
        // bu is read here, and through cj and bV just below, with its value from entry; bu is only
        // replaced after the ad group.
        wrapped.bO = wrapped.bu | wrapped.bO;
        wrapped.aA = wrapped.Q & wrapped.aA;
        wrapped.aA = wrapped.bI ^ wrapped.aA;
        wrapped.B = wrapped.Q & wrapped.B;
        wrapped.B = wrapped.A & ~wrapped.B;
        wrapped.cj = wrapped.Q & ~wrapped.cj;
        wrapped.cj = wrapped.bW ^ wrapped.cj;
        wrapped.cj = wrapped.A & ~wrapped.cj;
        wrapped.cj = wrapped.aA ^ wrapped.cj;
        // cj has become bu | (aA ^ (A & ~(bW ^ (Q & ~cj)))), where aA is Q & aA ^ bI from just
        // above; it is then XORed with bL and folded into h.
        wrapped.cj = wrapped.bu | wrapped.cj;
        wrapped.aa = wrapped.Q & ~wrapped.aa;
        wrapped.aa = wrapped.bH ^ wrapped.aa;
        wrapped.bL = wrapped.aa ^ wrapped.bL;
        wrapped.cj = wrapped.bL ^ wrapped.cj;
        wrapped.h = wrapped.cj ^ wrapped.h;
        // aD still holds F & p here, so this keeps only the bits of the new h where F and p are
        // not both set.
        wrapped.aD = wrapped.h & ~wrapped.aD;
        // The new h and L are expanded into their basic two-input terms. Since bL is L | h, aa =
        // bL & ~L reduces to h & ~L, the same value as cj. With h=1100 and L=1010: cj=0100,
        // bL=1110, aa=0100, bH=1000, aA=0010.
        wrapped.cj = wrapped.h & ~wrapped.L;
        wrapped.bL = wrapped.L | wrapped.h;
        wrapped.aa = wrapped.bL & ~wrapped.L;
        wrapped.bH = wrapped.h & wrapped.L;
        wrapped.aA = wrapped.L & ~wrapped.h;
        wrapped.aB = wrapped.Q & wrapped.aB;
        wrapped.aB = wrapped.bc ^ wrapped.aB;
        wrapped.bV = wrapped.aB ^ wrapped.bV;
        wrapped.bV = wrapped.bu | wrapped.bV;
        wrapped.bg = wrapped.Q & ~wrapped.bg;
        wrapped.bg = wrapped.bm ^ wrapped.bg;
        wrapped.bg = wrapped.A & wrapped.bg;
        wrapped.bg = wrapped.n ^ wrapped.bg;
        wrapped.bV = wrapped.bg ^ wrapped.bV;
        // V takes in bV, a mix of Q-based terms gated by A and by bu's incoming value. The new V
        // gates several results in the ad group below.
        wrapped.V = wrapped.bV ^ wrapped.V;
        // aH held cD ^ aH, and cD was F & al at that point, so this keeps V's bits only where that
        // folded value is clear.
        wrapped.aH = wrapped.V & ~wrapped.aH;
        wrapped.ck = wrapped.Q & wrapped.ck;
        wrapped.ck = wrapped.J ^ wrapped.ck;
        wrapped.ck = wrapped.A & wrapped.ck;
        wrapped.ck = wrapped.bf ^ wrapped.ck;
        wrapped.bM = wrapped.Q & ~wrapped.bM;
        wrapped.bM = wrapped.bo ^ wrapped.bM;
        wrapped.av = wrapped.Q & ~wrapped.av;
        wrapped.av = wrapped.ar ^ wrapped.av;
        wrapped.av = wrapped.A & ~wrapped.av;
        wrapped.av = wrapped.bM ^ wrapped.av;
        wrapped.av = wrapped.av & ~wrapped.bu;
        wrapped.av = wrapped.ck ^ wrapped.av;
        // cf takes in av, and av is reused right away as a temporary (cf | bE). The new cf is read
        // by many steps in the bn group further down.
        wrapped.cf = wrapped.av ^ wrapped.cf;
        wrapped.av = wrapped.cf | wrapped.bE;
        wrapped.d = wrapped.d & ~wrapped.Q;
        wrapped.d = wrapped.bI ^ wrapped.d;
        wrapped.B = wrapped.d ^ wrapped.B;
        wrapped.bO = wrapped.B ^ wrapped.bO;
        wrapped.v = wrapped.bO ^ wrapped.v;
        // These steps fold bB ^ (bn & ~(t & ~a)) into by and then by into M. Here a is the value
        // masked by bz above, and bn is still its incoming value.
        wrapped.t = wrapped.t & ~wrapped.a;
        wrapped.t = wrapped.bn & ~wrapped.t;
        wrapped.t = wrapped.bB ^ wrapped.t;
        wrapped.by = wrapped.t ^ wrapped.by;
        wrapped.M = wrapped.by ^ wrapped.M;
        // The new M starts the largest group, combined with ao, R, ci, E, bw, cb, bJ, bC and
        // others. ac and ay are still their incoming values here and are rewritten only much later
        // (after x and after the bn group), so this whole block depends on staying ahead of those
        // writes.
        wrapped.by = wrapped.M & ~wrapped.ao;
        wrapped.by = wrapped.R ^ wrapped.by;
        wrapped.t = wrapped.by & ~wrapped.ac;
        wrapped.by = wrapped.ac | wrapped.by;
        wrapped.bB = wrapped.cb ^ wrapped.M;
        wrapped.bO = wrapped.bB & ~wrapped.ac;
        wrapped.bh = wrapped.bB ^ wrapped.bh;
        wrapped.B = wrapped.bv ^ wrapped.M;
        wrapped.B = wrapped.B & ~wrapped.ac;
        wrapped.d = wrapped.M & wrapped.ci;
        wrapped.d = wrapped.R ^ wrapped.d;
        // OR-ing M into aK's incoming value keeps every bit already set there; the result is XORed
        // with r and later combined with bU.
        wrapped.aK = wrapped.aK | wrapped.M;
        wrapped.aK = wrapped.r ^ wrapped.aK;
        wrapped.bN = wrapped.M | wrapped.bN;
        wrapped.bN = wrapped.ba ^ wrapped.bN;
        wrapped.bN = wrapped.bC | wrapped.bN;
        wrapped.ba = wrapped.af ^ wrapped.M;
        wrapped.aW = wrapped.ba ^ wrapped.aW;
        wrapped.ba = wrapped.M & ~wrapped.ci;
        wrapped.ba = wrapped.cb ^ wrapped.ba;
        wrapped.aM = wrapped.aM | wrapped.M;
        wrapped.aM = wrapped.aS ^ wrapped.aM;
        wrapped.r = wrapped.aq | wrapped.M;
        wrapped.r = wrapped.bC | wrapped.r;
        wrapped.bI = wrapped.M & wrapped.R;
        wrapped.ck = wrapped.bI & ~wrapped.ac;
        wrapped.bM = wrapped.M & wrapped.E;
        wrapped.bM = wrapped.E ^ wrapped.bM;
        wrapped.bO = wrapped.bM ^ wrapped.bO;
        wrapped.bM = wrapped.M & ~wrapped.aN;
        wrapped.bM = wrapped.R ^ wrapped.bM;
        wrapped.t = wrapped.bM ^ wrapped.t;
        wrapped.t = wrapped.ay | wrapped.t;
        wrapped.bQ = wrapped.M & wrapped.bQ;
        wrapped.bQ = wrapped.bw ^ wrapped.bQ;
        wrapped.bM = wrapped.bD & ~wrapped.M;
        wrapped.bM = wrapped.aO ^ wrapped.bM;
        wrapped.bM = wrapped.bM & ~wrapped.bC;
        wrapped.bM = wrapped.bj ^ wrapped.bM;
        // ae is read here with its value from entry. It is first overwritten only in the bn group,
        // so moving that write earlier would change bi, r, Z and other results.
        wrapped.bM = wrapped.ae & ~wrapped.bM;
        wrapped.bM = wrapped.aW ^ wrapped.bM;
        // bi takes in bM, built from aW ^ (ae & ~(bj ^ ((aO ^ (bD & ~M)) & ~bC))). The new bi
        // later gates av, ae, cA, cr and several bl terms.
        wrapped.bi = wrapped.bM ^ wrapped.bi;
        wrapped.bM = wrapped.M & wrapped.E;
        wrapped.bM = wrapped.bM & ~wrapped.ac;
        wrapped.aW = wrapped.M & ~wrapped.E;
        wrapped.aW = wrapped.R ^ wrapped.aW;
        wrapped.aW = wrapped.aW & ~wrapped.ac;
        wrapped.aW = wrapped.ba ^ wrapped.aW;
        wrapped.aW = wrapped.aW & ~wrapped.ay;
        wrapped.aW = wrapped.d ^ wrapped.aW;
        // OR-ing U sets those bits in aW no matter what the chain above produced; j later takes in
        // aW after t is XORed in.
        wrapped.aW = wrapped.U | wrapped.aW;
        wrapped.d = wrapped.M & wrapped.bw;
        wrapped.r = wrapped.d ^ wrapped.r;
        wrapped.r = wrapped.ae & wrapped.r;
        wrapped.d = wrapped.M & ~wrapped.ci;
        wrapped.d = wrapped.bJ ^ wrapped.d;
        wrapped.ba = wrapped.ac | wrapped.d;
        wrapped.bM = wrapped.d ^ wrapped.bM;
        wrapped.bU = wrapped.bU | wrapped.M;
        wrapped.bU = wrapped.aJ ^ wrapped.bU;
        wrapped.bU = wrapped.bU & ~wrapped.bC;
        wrapped.bU = wrapped.aK ^ wrapped.bU;
        wrapped.aK = wrapped.M & wrapped.ci;
        wrapped.aK = wrapped.bJ ^ wrapped.aK;
        wrapped.B = wrapped.aK ^ wrapped.B;
        wrapped.B = wrapped.ay | wrapped.B;
        wrapped.B = wrapped.bO ^ wrapped.B;
        wrapped.B = wrapped.B | wrapped.U;
        wrapped.bO = wrapped.M & wrapped.cb;
        wrapped.bO = wrapped.bJ ^ wrapped.bO;
        wrapped.an = wrapped.M & wrapped.an;
        wrapped.an = wrapped.as ^ wrapped.an;
        wrapped.bN = wrapped.an ^ wrapped.bN;
        wrapped.an = wrapped.M & ~wrapped.bJ;
        wrapped.an = wrapped.cb ^ wrapped.an;
        wrapped.bS = wrapped.an ^ wrapped.bS;
        wrapped.ck = wrapped.an ^ wrapped.ck;
        wrapped.ck = wrapped.ck & ~wrapped.ay;
        wrapped.af = wrapped.af | wrapped.M;
        wrapped.af = wrapped.as ^ wrapped.af;
        wrapped.af = wrapped.bC | wrapped.af;
        wrapped.af = wrapped.aM ^ wrapped.af;
        wrapped.af = wrapped.ae & wrapped.af;
        wrapped.af = wrapped.bN ^ wrapped.af;
        // Z takes in af, built from as, bC, aM, ae and bN.
        wrapped.Z = wrapped.af ^ wrapped.Z;
        wrapped.af = wrapped.M & wrapped.E;
        wrapped.af = wrapped.aN ^ wrapped.af;
        wrapped.aN = wrapped.ac & ~wrapped.af;
        wrapped.aN = wrapped.an ^ wrapped.aN;
        wrapped.aN = wrapped.aN & ~wrapped.ay;
        wrapped.aN = wrapped.bM ^ wrapped.aN;
        wrapped.aN = wrapped.U | wrapped.aN;
        wrapped.af = wrapped.ac | wrapped.af;
        wrapped.af = wrapped.bI ^ wrapped.af;
        wrapped.af = wrapped.ay | wrapped.af;
        wrapped.af = wrapped.bS ^ wrapped.af;
        wrapped.af = wrapped.af & ~wrapped.U;
        wrapped.bS = wrapped.M & ~wrapped.ao;
        wrapped.bS = wrapped.ac | wrapped.bS;
        wrapped.bS = wrapped.bO ^ wrapped.bS;
        wrapped.t = wrapped.bS ^ wrapped.t;
        wrapped.aW = wrapped.t ^ wrapped.aW;
        // j takes in aW, and the following step reads the new j immediately, so the two steps
        // cannot be swapped.
        wrapped.j = wrapped.aW ^ wrapped.j;
        wrapped.aW = wrapped.j ^ wrapped.bE;
        wrapped.t = wrapped.aW & ~wrapped.al;
        wrapped.bS = wrapped.bE & ~wrapped.j;
        wrapped.bO = wrapped.bS & wrapped.al;
        wrapped.bI = wrapped.bE & ~wrapped.j;
        // bM = bE & j, then XOR with j, reduces to j & ~bE. With j=1100 and bE=1010: bE & j=1000,
        // so bM=0100.
        wrapped.bM = wrapped.bE & wrapped.j;
        wrapped.bM = wrapped.j ^ wrapped.bM;
        wrapped.t = wrapped.bM ^ wrapped.t;
        // t becomes aL & ~(j & ~bE ^ (aW & ~al)), with aW = j ^ bE; t is later extended and folded
        // into E.
        wrapped.t = wrapped.aL & ~wrapped.t;
        wrapped.bD = wrapped.M & ~wrapped.bD;
        wrapped.bD = wrapped.bw ^ wrapped.bD;
        wrapped.bD = wrapped.bC | wrapped.bD;
        wrapped.bD = wrapped.bQ ^ wrapped.bD;
        wrapped.bD = wrapped.ae & ~wrapped.bD;
        wrapped.bD = wrapped.bU ^ wrapped.bD;
        // ad takes in bD, built from M, bw, bC, bQ, ae and bU. The new ad is combined next with
        // the intermediates derived earlier from F, al and N.
        wrapped.ad = wrapped.bD ^ wrapped.ad;
        // Each result in this group is an ad-dependent term masked by V or aL. Together they
        // update aI, k and bu, in that order.
        wrapped.bK = wrapped.bK & wrapped.ad;
        wrapped.bK = wrapped.bX ^ wrapped.bK;
        wrapped.bK = wrapped.V & ~wrapped.bK;
        wrapped.cx = wrapped.ad | wrapped.cx;
        wrapped.cx = wrapped.bX ^ wrapped.cx;
        wrapped.aH = wrapped.cx ^ wrapped.aH;
        wrapped.ag = wrapped.ag & ~wrapped.ad;
        wrapped.ag = wrapped.bR ^ wrapped.ag;
        wrapped.ag = wrapped.V & wrapped.ag;
        wrapped.cx = wrapped.cy & wrapped.ad;
        wrapped.cx = wrapped.ce ^ wrapped.cx;
        wrapped.bK = wrapped.cx ^ wrapped.bK;
        wrapped.bK = wrapped.aL & ~wrapped.bK;
        wrapped.bK = wrapped.aH ^ wrapped.bK;
        // aI takes in bK. The new aI later gates many terms derived from y, so it must be updated
        // before y is.
        wrapped.aI = wrapped.bK ^ wrapped.aI;
        wrapped.bK = wrapped.ad & wrapped.bR;
        wrapped.bK = wrapped.al ^ wrapped.bK;
        // cF's value here comes from cC ^ N set earlier. After this group, cF is kept and combined
        // with w and o further down.
        wrapped.cF = wrapped.ad & ~wrapped.cF;
        wrapped.cF = wrapped.i ^ wrapped.cF;
        wrapped.cF = wrapped.V & ~wrapped.cF;
        wrapped.cC = wrapped.cC & wrapped.ad;
        wrapped.cC = wrapped.cA ^ wrapped.cC;
        wrapped.cC = wrapped.V & ~wrapped.cC;
        wrapped.cC = wrapped.bK ^ wrapped.cC;
        wrapped.bK = wrapped.cB & wrapped.ad;
        wrapped.bK = wrapped.cD ^ wrapped.bK;
        wrapped.bK = wrapped.V & wrapped.bK;
        wrapped.cD = wrapped.ad | wrapped.al;
        wrapped.cD = wrapped.aR ^ wrapped.cD;
        wrapped.cA = wrapped.ad & ~wrapped.aR;
        wrapped.cA = wrapped.bZ ^ wrapped.cA;
        wrapped.cA = wrapped.V & wrapped.cA;
        wrapped.cA = wrapped.cD ^ wrapped.cA;
        wrapped.cE = wrapped.cE & ~wrapped.ad;
        wrapped.cE = wrapped.bR ^ wrapped.cE;
        wrapped.cy = wrapped.ad & ~wrapped.cy;
        wrapped.cy = wrapped.al ^ wrapped.cy;
        wrapped.cF = wrapped.cy ^ wrapped.cF;
        wrapped.cF = wrapped.aL & ~wrapped.cF;
        wrapped.cF = wrapped.cA ^ wrapped.cF;
        // XORs in ae's value from entry, before ae is first rewritten in the bn group.
        wrapped.cF = wrapped.cF ^ wrapped.ae;
        wrapped.cw = wrapped.ad & ~wrapped.cw;
        wrapped.cw = wrapped.aR ^ wrapped.cw;
        wrapped.ag = wrapped.cw ^ wrapped.ag;
        wrapped.s = wrapped.s & wrapped.ad;
        wrapped.s = wrapped.W ^ wrapped.s;
        wrapped.bK = wrapped.s ^ wrapped.bK;
        wrapped.bK = wrapped.aL & ~wrapped.bK;
        wrapped.bK = wrapped.cC ^ wrapped.bK;
        // k takes in bK, built from the s, W and cC terms, with aL masking.
        wrapped.k = wrapped.bK ^ wrapped.k;
        wrapped.cB = wrapped.cB & wrapped.ad;
        wrapped.cB = wrapped.cz ^ wrapped.cB;
        wrapped.cB = wrapped.V & ~wrapped.cB;
        wrapped.cB = wrapped.cE ^ wrapped.cB;
        wrapped.cB = wrapped.aL & wrapped.cB;
        wrapped.cB = wrapped.ag ^ wrapped.cB;
        // bu takes in cB. Steps above this point used bu's incoming value; the gating by bu in the
        // final A and e group uses this one.
        wrapped.bu = wrapped.cB ^ wrapped.bu;
        wrapped.aS = wrapped.M & ~wrapped.aS;
        wrapped.aS = wrapped.aq ^ wrapped.aS;
        wrapped.aS = wrapped.aS & ~wrapped.bC;
        wrapped.aq = wrapped.M & ~wrapped.E;
        wrapped.aq = wrapped.bJ ^ wrapped.aq;
        wrapped.aq = wrapped.aq & wrapped.ac;
        wrapped.aq = wrapped.bB ^ wrapped.aq;
        wrapped.bB = wrapped.M & ~wrapped.ci;
        wrapped.bB = wrapped.bv ^ wrapped.bB;
        wrapped.ba = wrapped.bB ^ wrapped.ba;
        wrapped.ck = wrapped.ba ^ wrapped.ck;
        wrapped.af = wrapped.ck ^ wrapped.af;
        // bz takes in af. The bn group below reads this new bz, while the masking of a above used
        // the old one.
        wrapped.bz = wrapped.af ^ wrapped.bz;
        wrapped.bv = wrapped.M & wrapped.bv;
        wrapped.bv = wrapped.E ^ wrapped.bv;
        wrapped.bv = wrapped.ac | wrapped.bv;
        wrapped.bv = wrapped.d ^ wrapped.bv;
        wrapped.bv = wrapped.bv & ~wrapped.ay;
        wrapped.bv = wrapped.aq ^ wrapped.bv;
        wrapped.aN = wrapped.bv ^ wrapped.aN;
        // br takes in aN, and the next two steps reuse aN and bv at once as br | H and bY & ~br.
        wrapped.br = wrapped.aN ^ wrapped.br;
        wrapped.aN = wrapped.br | wrapped.H;
        wrapped.bv = wrapped.bY & ~wrapped.br;
        wrapped.ao = wrapped.M & ~wrapped.ao;
        wrapped.ao = wrapped.bx ^ wrapped.ao;
        wrapped.by = wrapped.ao ^ wrapped.by;
        wrapped.by = wrapped.ay | wrapped.by;
        wrapped.by = wrapped.bh ^ wrapped.by;
        wrapped.B = wrapped.by ^ wrapped.B;
        // aj takes in B, built from ao, ay, bh and U terms.
        wrapped.aj = wrapped.B ^ wrapped.aj;
        // The new aj is crossed with h, L, F, p, bH, aA, cj and aa into intermediates that feed
        // the D and x groups below.
        wrapped.B = wrapped.aj & ~wrapped.h;
        wrapped.by = wrapped.aj & wrapped.h;
        wrapped.by = wrapped.L ^ wrapped.by;
        wrapped.bh = wrapped.aj & wrapped.bH;
        wrapped.ao = wrapped.aj & wrapped.h;
        wrapped.ao = wrapped.bL ^ wrapped.ao;
        wrapped.bx = wrapped.F & ~wrapped.aj;
        wrapped.aq = wrapped.aj & ~wrapped.p;
        wrapped.d = wrapped.aj & wrapped.aA;
        wrapped.d = wrapped.bH ^ wrapped.d;
        wrapped.af = wrapped.aj & ~wrapped.h;
        wrapped.af = wrapped.bH ^ wrapped.af;
        wrapped.ck = wrapped.aj & ~wrapped.L;
        wrapped.ck = wrapped.bL ^ wrapped.ck;
        wrapped.ba = wrapped.aa ^ wrapped.aj;
        wrapped.bB = wrapped.aj | wrapped.F;
        // bB is aj | F, so bB & ~F reduces to aj & ~F. With aj=1100 and F=1010: bB=1110 and
        // bJ=0100.
        wrapped.bJ = wrapped.bB & ~wrapped.F;
        wrapped.cB = wrapped.p | wrapped.bB;
        wrapped.ag = wrapped.bB & ~wrapped.p;
        wrapped.cE = wrapped.aj & wrapped.F;
        // cE is aj & F, so F & ~cE reduces to F & ~aj; with aj=1100 and F=1010 that gives cz=0010.
        wrapped.cz = wrapped.F & ~wrapped.cE;
        wrapped.bK = wrapped.cz & ~wrapped.p;
        wrapped.cC = wrapped.p | wrapped.cz;
        wrapped.s = wrapped.bL ^ wrapped.aj;
        wrapped.W = wrapped.aj & wrapped.h;
        wrapped.cw = wrapped.aj ^ wrapped.F;
        wrapped.aR = wrapped.aj & ~wrapped.bH;
        wrapped.aR = wrapped.h ^ wrapped.aR;
        wrapped.aa = wrapped.aj & ~wrapped.aa;
        wrapped.aa = wrapped.L ^ wrapped.aa;
        wrapped.cA = wrapped.aj & wrapped.aA;
        wrapped.cA = wrapped.h ^ wrapped.cA;
        wrapped.cy = wrapped.aj & ~wrapped.F;
        wrapped.cy = wrapped.cy & ~wrapped.p;
        wrapped.bR = wrapped.aj & wrapped.cj;
        wrapped.bR = wrapped.bH ^ wrapped.bR;
        wrapped.cD = wrapped.aj & wrapped.h;
        wrapped.cD = wrapped.bH ^ wrapped.cD;
        // bH is overwritten only after its earlier value, h & L, has been read for bh, d, af, aR,
        // bR and cD just above; this assignment must stay below all of them.
        wrapped.bH = wrapped.M & ~wrapped.E;
        wrapped.bH = wrapped.bj ^ wrapped.bH;
        wrapped.aS = wrapped.bH ^ wrapped.aS;
        wrapped.r = wrapped.aS ^ wrapped.r;
        // D takes in r, built from bj, E, M, aS and the earlier r.
        wrapped.D = wrapped.r ^ wrapped.D;
        // The new D is mixed with the aj, h and L intermediates, with ab masking and T gating, to
        // update c, cd, e and w in that order.
        wrapped.r = wrapped.D & ~wrapped.h;
        wrapped.r = wrapped.by ^ wrapped.r;
        wrapped.cA = wrapped.cA & ~wrapped.D;
        wrapped.cA = wrapped.s ^ wrapped.cA;
        wrapped.s = wrapped.bh & ~wrapped.D;
        wrapped.s = wrapped.L ^ wrapped.s;
        wrapped.s = wrapped.s & ~wrapped.ab;
        wrapped.bR = wrapped.bR & ~wrapped.D;
        wrapped.bR = wrapped.W ^ wrapped.bR;
        wrapped.bL = wrapped.bL | wrapped.D;
        wrapped.bL = wrapped.ao ^ wrapped.bL;
        wrapped.bL = wrapped.bL & ~wrapped.ab;
        wrapped.ao = wrapped.cD & ~wrapped.D;
        wrapped.ao = wrapped.aA ^ wrapped.ao;
        wrapped.ao = wrapped.ao & ~wrapped.ab;
        wrapped.aA = wrapped.cj & ~wrapped.D;
        wrapped.aA = wrapped.cD ^ wrapped.aA;
        wrapped.aA = wrapped.aA & ~wrapped.ab;
        wrapped.aA = wrapped.bR ^ wrapped.aA;
        wrapped.aA = wrapped.T & ~wrapped.aA;
        wrapped.bR = wrapped.D & ~wrapped.h;
        wrapped.bR = wrapped.cj ^ wrapped.bR;
        wrapped.cj = wrapped.d & ~wrapped.D;
        wrapped.cj = wrapped.aa ^ wrapped.cj;
        wrapped.ao = wrapped.cj ^ wrapped.ao;
        wrapped.ao = wrapped.T & ~wrapped.ao;
        wrapped.cj = wrapped.v & ~wrapped.D;
        wrapped.aa = wrapped.D | wrapped.ba;
        wrapped.aa = wrapped.aa & ~wrapped.ab;
        wrapped.ck = wrapped.ck | wrapped.D;
        wrapped.ck = wrapped.af ^ wrapped.ck;
        wrapped.ck = wrapped.ab | wrapped.ck;
        wrapped.ck = wrapped.r ^ wrapped.ck;
        wrapped.aA = wrapped.ck ^ wrapped.aA;
        // c takes in aA, combining the ck and aA branches.
        wrapped.c = wrapped.aA ^ wrapped.c;
        wrapped.aA = wrapped.D & wrapped.B;
        wrapped.aA = wrapped.aA & ~wrapped.ab;
        wrapped.aA = wrapped.bR ^ wrapped.aA;
        wrapped.aA = wrapped.T & ~wrapped.aA;
        wrapped.bR = wrapped.aR & ~wrapped.D;
        wrapped.bR = wrapped.by ^ wrapped.bR;
        wrapped.aa = wrapped.bR ^ wrapped.aa;
        wrapped.ao = wrapped.aa ^ wrapped.ao;
        // cd takes in ao. The new cd is later combined with G and ay to build several terms.
        wrapped.cd = wrapped.ao ^ wrapped.cd;
        wrapped.bh = wrapped.D & ~wrapped.bh;
        wrapped.bh = wrapped.aR ^ wrapped.bh;
        wrapped.s = wrapped.bh ^ wrapped.s;
        wrapped.ba = wrapped.D & ~wrapped.ba;
        wrapped.ba = wrapped.by ^ wrapped.ba;
        wrapped.bL = wrapped.ba ^ wrapped.bL;
        wrapped.bL = wrapped.T & ~wrapped.bL;
        wrapped.bL = wrapped.s ^ wrapped.bL;
        // e takes in bL. The new e is later paired with Y and with A in the final group.
        wrapped.e = wrapped.bL ^ wrapped.e;
        wrapped.B = wrapped.D & wrapped.B;
        wrapped.B = wrapped.d ^ wrapped.B;
        wrapped.B = wrapped.ab | wrapped.B;
        wrapped.B = wrapped.cA ^ wrapped.B;
        wrapped.aA = wrapped.B ^ wrapped.aA;
        // w takes in aA. The following steps read the new w together with cF.
        wrapped.w = wrapped.aA ^ wrapped.w;
        // The new w and cF are expanded into their two-input terms: cA | w reduces to cF | w, and
        // w & ~(w & ~cF) reduces to w & cF. With cF=1100 and w=1010: aA=1110, B=0110, cA=0100,
        // d=1110, bL=0010, s=1000, ba=1000.
        wrapped.aA = wrapped.cF | wrapped.w;
        wrapped.B = wrapped.cF ^ wrapped.w;
        wrapped.cA = wrapped.cF & ~wrapped.w;
        wrapped.d = wrapped.cA | wrapped.w;
        wrapped.bL = wrapped.w & ~wrapped.cF;
        wrapped.s = wrapped.w & ~wrapped.bL;
        wrapped.ba = wrapped.w & wrapped.cF;
        // These steps make at ^= a, then bk = aQ ^ (bn & ~(at ^ bk)), fold bk into aY and aY into
        // S. bn is still its incoming value here.
        wrapped.at = wrapped.a ^ wrapped.at;
        wrapped.bk = wrapped.at ^ wrapped.bk;
        wrapped.bk = wrapped.bn & ~wrapped.bk;
        wrapped.bk = wrapped.aQ ^ wrapped.bk;
        wrapped.aY = wrapped.bk ^ wrapped.aY;
        wrapped.S = wrapped.aY ^ wrapped.S;
        // The new S is combined with bC, bs, ae and K into the terms that build x. bs and K are
        // still their values from entry; both are rewritten only further down.
        wrapped.aY = wrapped.S & ~wrapped.bC;
        wrapped.bk = wrapped.aY & ~wrapped.bs;
        wrapped.aY = wrapped.aY & ~wrapped.bs;
        wrapped.aQ = wrapped.bC | wrapped.S;
        // at = (bs | aQ) ^ aQ reduces to bs & ~aQ, where aQ = bC | S. With bs=1100 and aQ=1010: bs
        // | aQ=1110, so at=0100.
        wrapped.at = wrapped.bs | wrapped.aQ;
        wrapped.at = wrapped.aQ ^ wrapped.at;
        wrapped.aE = wrapped.at ^ wrapped.aE;
        wrapped.aE = wrapped.K | wrapped.aE;
        wrapped.at = wrapped.aQ & ~wrapped.bC;
        wrapped.at = wrapped.bs | wrapped.at;
        wrapped.aY = wrapped.aQ ^ wrapped.aY;
        wrapped.aY = wrapped.ae & ~wrapped.aY;
        wrapped.aY = wrapped.bC ^ wrapped.aY;
        wrapped.cg = wrapped.aY ^ wrapped.cg;
        wrapped.cg = wrapped.be | wrapped.cg;
        wrapped.aY = wrapped.bC & ~wrapped.S;
        wrapped.aV = wrapped.aY ^ wrapped.aV;
        wrapped.aV = wrapped.ae & wrapped.aV;
        wrapped.aE = wrapped.aV ^ wrapped.aE;
        wrapped.aE = wrapped.aE & ~wrapped.be;
        wrapped.aV = wrapped.aY & ~wrapped.bs;
        wrapped.aV = wrapped.aV & ~wrapped.ae;
        wrapped.aV = wrapped.K | wrapped.aV;
        wrapped.aY = wrapped.aY & ~wrapped.bs;
        wrapped.aY = wrapped.aQ ^ wrapped.aY;
        wrapped.aX = wrapped.aY ^ wrapped.aX;
        wrapped.aX = wrapped.K | wrapped.aX;
        wrapped.aY = wrapped.S ^ wrapped.bC;
        wrapped.a = wrapped.bs | wrapped.aY;
        wrapped.a = wrapped.aQ ^ wrapped.a;
        wrapped.by = wrapped.ae & ~wrapped.a;
        wrapped.bk = wrapped.aY ^ wrapped.bk;
        wrapped.bk = wrapped.ae | wrapped.bk;
        wrapped.bh = wrapped.S & wrapped.bC;
        wrapped.au = wrapped.bh ^ wrapped.au;
        wrapped.au = wrapped.K | wrapped.au;
        wrapped.aR = wrapped.bh & ~wrapped.bs;
        wrapped.aR = wrapped.aQ ^ wrapped.aR;
        wrapped.aR = wrapped.K | wrapped.aR;
        // ao = (bs | bh) ^ bh reduces to bs & ~bh, where bh = S & bC.
        wrapped.ao = wrapped.bs | wrapped.bh;
        wrapped.ao = wrapped.bh ^ wrapped.ao;
        wrapped.ch = wrapped.ao ^ wrapped.ch;
        wrapped.ch = wrapped.K | wrapped.ch;
        wrapped.ao = wrapped.bh & wrapped.ae;
        wrapped.aa = wrapped.bs | wrapped.bh;
        wrapped.aa = wrapped.aY ^ wrapped.aa;
        wrapped.ao = wrapped.aa ^ wrapped.ao;
        wrapped.aV = wrapped.ao ^ wrapped.aV;
        wrapped.ao = wrapped.bC & ~wrapped.bh;
        wrapped.aa = wrapped.bs | wrapped.ao;
        wrapped.aa = wrapped.ae & ~wrapped.aa;
        wrapped.bR = wrapped.bs | wrapped.ao;
        wrapped.bR = wrapped.aQ ^ wrapped.bR;
        wrapped.aa = wrapped.bR ^ wrapped.aa;
        wrapped.aR = wrapped.aa ^ wrapped.aR;
        wrapped.aR = wrapped.aR & ~wrapped.be;
        wrapped.at = wrapped.ao ^ wrapped.at;
        wrapped.ca = wrapped.at ^ wrapped.ca;
        wrapped.au = wrapped.ca ^ wrapped.au;
        wrapped.cg = wrapped.au ^ wrapped.cg;
        // x takes in cg, built from the aY, au, ca and at branches.
        wrapped.x = wrapped.cg ^ wrapped.x;
        // The new x is crossed with bJ, p, cE, bB, cw, aj and bx (the aj and F terms from above),
        // with h and N gating, to produce G and, through aq, Y.
        wrapped.cg = wrapped.bJ ^ wrapped.x;
        wrapped.au = wrapped.p | wrapped.cg;
        // cg & p XORed with cg reduces to cg & ~p. With cg=1100 and p=1010: cg & p=1000, so
        // ca=0100, and it is then masked as h & ~ca.
        wrapped.ca = wrapped.cg & wrapped.p;
        wrapped.ca = wrapped.cg ^ wrapped.ca;
        wrapped.ca = wrapped.h & ~wrapped.ca;
        wrapped.cg = wrapped.x & ~wrapped.cE;
        wrapped.cg = wrapped.bB ^ wrapped.cg;
        wrapped.aq = wrapped.cg ^ wrapped.aq;
        wrapped.aq = wrapped.h & ~wrapped.aq;
        wrapped.ao = wrapped.x & wrapped.cw;
        wrapped.ao = wrapped.bB ^ wrapped.ao;
        wrapped.ao = wrapped.p | wrapped.ao;
        wrapped.aa = wrapped.x & ~wrapped.bB;
        wrapped.aa = wrapped.bx ^ wrapped.aa;
        wrapped.au = wrapped.aa ^ wrapped.au;
        wrapped.au = wrapped.h & ~wrapped.au;
        wrapped.aa = wrapped.x & wrapped.aj;
        wrapped.ao = wrapped.aa ^ wrapped.ao;
        wrapped.au = wrapped.ao ^ wrapped.au;
        wrapped.au = wrapped.N & wrapped.au;
        wrapped.ao = wrapped.x & ~wrapped.cE;
        wrapped.ao = wrapped.bx ^ wrapped.ao;
        wrapped.cy = wrapped.ao ^ wrapped.cy;
        wrapped.aq = wrapped.cy ^ wrapped.aq;
        wrapped.aq = wrapped.N & wrapped.aq;
        wrapped.cy = wrapped.x & wrapped.aj;
        wrapped.cy = wrapped.F ^ wrapped.cy;
        wrapped.bK = wrapped.cy ^ wrapped.bK;
        wrapped.bK = wrapped.h & wrapped.bK;
        wrapped.cy = wrapped.x & ~wrapped.bB;
        wrapped.cy = wrapped.bJ ^ wrapped.cy;
        wrapped.bK = wrapped.cy ^ wrapped.bK;
        wrapped.bK = wrapped.N & ~wrapped.bK;
        wrapped.cw = wrapped.x & ~wrapped.cw;
        wrapped.cw = wrapped.cE ^ wrapped.cw;
        wrapped.ag = wrapped.cw ^ wrapped.ag;
        wrapped.cw = wrapped.x & wrapped.bB;
        wrapped.cw = wrapped.cz ^ wrapped.cw;
        wrapped.cC = wrapped.cw ^ wrapped.cC;
        wrapped.cC = wrapped.h & wrapped.cC;
        wrapped.aF = wrapped.cw ^ wrapped.aF;
        wrapped.aD = wrapped.aF ^ wrapped.aD;
        wrapped.bK = wrapped.aD ^ wrapped.bK;
        // XORs in bs's value from entry; bs is replaced only after the y group.
        wrapped.bK = wrapped.bK ^ wrapped.bs;
        wrapped.aD = wrapped.x & wrapped.aj;
        wrapped.aD = wrapped.aj ^ wrapped.aD;
        wrapped.aD = wrapped.aD & wrapped.p;
        wrapped.aD = wrapped.h & ~wrapped.aD;
        wrapped.aD = wrapped.ag ^ wrapped.aD;
        wrapped.ag = wrapped.x & ~wrapped.bB;
        wrapped.ag = wrapped.bB ^ wrapped.ag;
        wrapped.cB = wrapped.ag ^ wrapped.cB;
        wrapped.cB = wrapped.h & wrapped.cB;
        wrapped.cB = wrapped.N & ~wrapped.cB;
        wrapped.cB = wrapped.aD ^ wrapped.cB;
        // G takes in cB. From here on G is combined with cd, ay, y and O.
        wrapped.G = wrapped.cB ^ wrapped.G;
        wrapped.cB = wrapped.G & ~wrapped.cd;
        wrapped.aD = wrapped.G & ~wrapped.cd;
        wrapped.ag = wrapped.G & ~wrapped.cd;
        // bB = (cd | G) ^ G reduces to cd & ~G. With cd=1100 and G=1010: cd | G=1110, so bB=0100.
        wrapped.bB = wrapped.cd | wrapped.G;
        wrapped.bB = wrapped.G ^ wrapped.bB;
        wrapped.aF = wrapped.cd | wrapped.G;
        wrapped.cw = wrapped.x & ~wrapped.aj;
        wrapped.cw = wrapped.bJ ^ wrapped.cw;
        // bJ is overwritten only after its earlier value (aj & ~F) has been read for cg, cy and cw
        // above.
        wrapped.bJ = wrapped.cw ^ wrapped.p;
        wrapped.cC = wrapped.bJ ^ wrapped.cC;
        wrapped.aq = wrapped.cC ^ wrapped.aq;
        // Y takes in aq, built from the cC, bJ and cw terms.
        wrapped.Y = wrapped.aq ^ wrapped.Y;
        // The new Y and e are expanded into their two-input terms: e & ~(e & ~Y) reduces to e & Y,
        // and e | (Y & ~e) to e | Y. With e=1100 and Y=1010: aq=1110, cC=1000, bJ=0110, cz=0100,
        // cE=1000, cy=0010, ao=1110.
        wrapped.aq = wrapped.e | wrapped.Y;
        wrapped.cC = wrapped.Y & wrapped.e;
        wrapped.bJ = wrapped.Y ^ wrapped.e;
        wrapped.cz = wrapped.e & ~wrapped.Y;
        wrapped.cE = wrapped.e & ~wrapped.cz;
        wrapped.cy = wrapped.Y & ~wrapped.e;
        wrapped.ao = wrapped.e | wrapped.cy;
        wrapped.cw = wrapped.p | wrapped.cw;
        wrapped.cw = wrapped.cg ^ wrapped.cw;
        wrapped.ca = wrapped.cw ^ wrapped.ca;
        wrapped.au = wrapped.ca ^ wrapped.au;
        // ac takes in au. Every earlier read of ac in the M group saw its value from entry.
        wrapped.ac = wrapped.au ^ wrapped.ac;
        wrapped.at = wrapped.ae | wrapped.at;
        wrapped.at = wrapped.a ^ wrapped.at;
        wrapped.at = wrapped.at & ~wrapped.K;
        wrapped.bh = wrapped.ae | wrapped.bh;
        wrapped.ch = wrapped.bh ^ wrapped.ch;
        wrapped.ch = wrapped.be | wrapped.ch;
        wrapped.ch = wrapped.aV ^ wrapped.ch;
        // bn takes in ch, built from bh, be and aV. bn was read above with its incoming value.
        wrapped.bn = wrapped.ch ^ wrapped.bn;
        // The new bn starts a group with bE, l, cf and P, gated by bi and the new bz. It ends by
        // updating Q a second time, then o, bb, K, M, ay and y.
        wrapped.ch = wrapped.bn & ~wrapped.bE;
        wrapped.aV = wrapped.ch & ~wrapped.l;
        wrapped.aV = wrapped.bn ^ wrapped.aV;
        wrapped.bh = wrapped.cf | wrapped.aV;
        wrapped.bh = wrapped.bn ^ wrapped.bh;
        wrapped.bh = wrapped.P | wrapped.bh;
        // ae's first write in this method; every read of ae above used its value from entry.
        wrapped.ae = wrapped.ch & ~wrapped.cf;
        wrapped.a = wrapped.ch & ~wrapped.cf;
        wrapped.cc = wrapped.bn & ~wrapped.cc;
        wrapped.cc = wrapped.b ^ wrapped.cc;
        wrapped.b = wrapped.bz & wrapped.cc;
        wrapped.au = wrapped.bn | wrapped.ap;
        wrapped.au = wrapped.au & ~wrapped.bz;
        wrapped.au = wrapped.cc ^ wrapped.au;
        wrapped.cc = wrapped.bE & ~wrapped.bn;
        wrapped.ca = wrapped.cc & ~wrapped.l;
        wrapped.cw = wrapped.ca & ~wrapped.cf;
        wrapped.ca = wrapped.cf | wrapped.ca;
        wrapped.bA = wrapped.bn | wrapped.bA;
        wrapped.bA = wrapped.am ^ wrapped.bA;
        wrapped.b = wrapped.bA ^ wrapped.b;
        wrapped.bA = wrapped.bE | wrapped.bn;
        wrapped.cg = wrapped.l | wrapped.bA;
        wrapped.bx = wrapped.cf | wrapped.bA;
        wrapped.bx = wrapped.bA ^ wrapped.bx;
        wrapped.aa = wrapped.bA & ~wrapped.l;
        wrapped.aa = wrapped.bE ^ wrapped.aa;
        wrapped.a = wrapped.aa ^ wrapped.a;
        wrapped.a = wrapped.P | wrapped.a;
        wrapped.aa = wrapped.bA & ~wrapped.l;
        wrapped.bR = wrapped.bA & ~wrapped.l;
        wrapped.aQ = wrapped.bA & ~wrapped.bn;
        wrapped.ck = wrapped.l | wrapped.aQ;
        wrapped.ck = wrapped.ch ^ wrapped.ck;
        wrapped.r = wrapped.bA & ~wrapped.l;
        wrapped.r = wrapped.cf | wrapped.r;
        wrapped.cm = wrapped.bn & wrapped.cm;
        wrapped.cm = wrapped.bz & ~wrapped.cm;
        wrapped.af = wrapped.bE & wrapped.bn;
        wrapped.cD = wrapped.af & ~wrapped.l;
        wrapped.cD = wrapped.bn ^ wrapped.cD;
        wrapped.W = wrapped.cf | wrapped.cD;
        wrapped.cD = wrapped.cD & wrapped.cf;
        wrapped.cD = wrapped.bn ^ wrapped.cD;
        wrapped.cD = wrapped.P | wrapped.cD;
        wrapped.aS = wrapped.bn & ~wrapped.af;
        wrapped.bH = wrapped.l | wrapped.aS;
        wrapped.bH = wrapped.bA ^ wrapped.bH;
        wrapped.ca = wrapped.bH ^ wrapped.ca;
        wrapped.bh = wrapped.ca ^ wrapped.bh;
        wrapped.bR = wrapped.aS ^ wrapped.bR;
        wrapped.av = wrapped.bR ^ wrapped.av;
        wrapped.av = wrapped.av & ~wrapped.P;
        wrapped.av = wrapped.bx ^ wrapped.av;
        wrapped.av = wrapped.bi & ~wrapped.av;
        wrapped.cw = wrapped.af ^ wrapped.cw;
        wrapped.bx = wrapped.af & ~wrapped.l;
        wrapped.bx = wrapped.cc ^ wrapped.bx;
        wrapped.cc = wrapped.l | wrapped.bn;
        wrapped.cc = wrapped.bA ^ wrapped.cc;
        wrapped.cc = wrapped.cf & ~wrapped.cc;
        wrapped.cc = wrapped.bn ^ wrapped.cc;
        wrapped.cc = wrapped.cc & ~wrapped.P;
        wrapped.g = wrapped.g & ~wrapped.bn;
        wrapped.aw = wrapped.bn & wrapped.aw;
        wrapped.aw = wrapped.aU ^ wrapped.aw;
        wrapped.aw = wrapped.bz & wrapped.aw;
        wrapped.aw = wrapped.cu ^ wrapped.aw;
        wrapped.aw = wrapped.cf | wrapped.aw;
        wrapped.aw = wrapped.b ^ wrapped.aw;
        // Q is updated a second time here. Steps between its first update and this one used the
        // earlier Q, and the final A, e and Y group uses this one.
        wrapped.Q = wrapped.aw ^ wrapped.Q;
        wrapped.aw = wrapped.Q & ~wrapped.cE;
        wrapped.aw = wrapped.Y ^ wrapped.aw;
        wrapped.aw = wrapped.bu | wrapped.aw;
        wrapped.b = wrapped.Q & ~wrapped.cy;
        wrapped.cu = wrapped.bE ^ wrapped.bn;
        wrapped.aU = wrapped.cu & ~wrapped.l;
        wrapped.aU = wrapped.af ^ wrapped.aU;
        wrapped.W = wrapped.aU ^ wrapped.W;
        wrapped.cD = wrapped.W ^ wrapped.cD;
        wrapped.cg = wrapped.cu ^ wrapped.cg;
        wrapped.r = wrapped.cg ^ wrapped.r;
        wrapped.a = wrapped.r ^ wrapped.a;
        wrapped.av = wrapped.a ^ wrapped.av;
        // o takes in av. The following steps pair the new o with cF, w and their combinations.
        wrapped.o = wrapped.av ^ wrapped.o;
        // o & cF XORed with cF reduces to cF & ~o. With o=1100 and cF=1010: o & cF=1000, so
        // av=0010.
        wrapped.av = wrapped.o & wrapped.cF;
        wrapped.av = wrapped.cF ^ wrapped.av;
        wrapped.a = wrapped.aA ^ wrapped.o;
        wrapped.r = wrapped.o & wrapped.cF;
        wrapped.r = wrapped.w ^ wrapped.r;
        wrapped.cg = wrapped.o & wrapped.bL;
        wrapped.W = wrapped.o & ~wrapped.cF;
        wrapped.W = wrapped.cF ^ wrapped.W;
        wrapped.aU = wrapped.o & wrapped.w;
        wrapped.aU = wrapped.bL ^ wrapped.aU;
        wrapped.af = wrapped.o & wrapped.cA;
        wrapped.af = wrapped.d ^ wrapped.af;
        wrapped.d = wrapped.o & wrapped.d;
        wrapped.d = wrapped.ba ^ wrapped.d;
        wrapped.bA = wrapped.o & ~wrapped.B;
        wrapped.bA = wrapped.bL ^ wrapped.bA;
        wrapped.bR = wrapped.o & ~wrapped.cF;
        wrapped.bR = wrapped.w ^ wrapped.bR;
        wrapped.aS = wrapped.o & ~wrapped.cF;
        wrapped.aS = wrapped.cA ^ wrapped.aS;
        wrapped.ca = wrapped.o & wrapped.B;
        wrapped.ca = wrapped.B ^ wrapped.ca;
        wrapped.bH = wrapped.o & ~wrapped.aA;
        wrapped.bH = wrapped.ba ^ wrapped.bH;
        wrapped.ba = wrapped.o & wrapped.cF;
        wrapped.ba = wrapped.cA ^ wrapped.ba;
        wrapped.cA = wrapped.cu & ~wrapped.l;
        wrapped.cA = wrapped.ch ^ wrapped.cA;
        wrapped.ae = wrapped.cA ^ wrapped.ae;
        wrapped.ae = wrapped.ae & ~wrapped.P;
        wrapped.ae = wrapped.bi & ~wrapped.ae;
        wrapped.cA = wrapped.cf | wrapped.cu;
        wrapped.cA = wrapped.aV ^ wrapped.cA;
        wrapped.cA = wrapped.cA & ~wrapped.P;
        wrapped.cA = wrapped.cw ^ wrapped.cA;
        wrapped.cA = wrapped.bi & wrapped.cA;
        wrapped.cA = wrapped.bh ^ wrapped.cA;
        // bb takes in cA, a term from cu, aV, cw and bh gated by bi.
        wrapped.bb = wrapped.cA ^ wrapped.bb;
        wrapped.aa = wrapped.cu ^ wrapped.aa;
        wrapped.aa = wrapped.cf | wrapped.aa;
        wrapped.aa = wrapped.ck ^ wrapped.aa;
        wrapped.cc = wrapped.aa ^ wrapped.cc;
        wrapped.ae = wrapped.cc ^ wrapped.ae;
        // K takes in ae. Every read of K above used its value from entry.
        wrapped.K = wrapped.ae ^ wrapped.K;
        wrapped.cq = wrapped.cq & ~wrapped.bn;
        wrapped.aP = wrapped.bn & wrapped.aP;
        wrapped.aP = wrapped.bz & wrapped.aP;
        wrapped.bp = wrapped.bn & ~wrapped.bp;
        wrapped.bp = wrapped.cv ^ wrapped.bp;
        wrapped.bp = wrapped.bz & wrapped.bp;
        wrapped.bp = wrapped.g ^ wrapped.bp;
        wrapped.bp = wrapped.cf | wrapped.bp;
        wrapped.cr = wrapped.bn & wrapped.cr;
        wrapped.cr = wrapped.aT ^ wrapped.cr;
        wrapped.cr = wrapped.bz & wrapped.cr;
        wrapped.cr = wrapped.cq ^ wrapped.cr;
        wrapped.cr = wrapped.cf | wrapped.cr;
        wrapped.cr = wrapped.au ^ wrapped.cr;
        // M's second update in this method, made after every step that reads M above.
        wrapped.M = wrapped.cr ^ wrapped.M;
        wrapped.cr = wrapped.cf | wrapped.bn;
        wrapped.cr = wrapped.bx ^ wrapped.cr;
        wrapped.cr = wrapped.P | wrapped.cr;
        wrapped.cs = wrapped.bn & ~wrapped.cs;
        wrapped.cs = wrapped.ai ^ wrapped.cs;
        wrapped.ai = wrapped.l | wrapped.bn;
        wrapped.ai = wrapped.cf | wrapped.ai;
        wrapped.ai = wrapped.aQ ^ wrapped.ai;
        wrapped.cr = wrapped.ai ^ wrapped.cr;
        wrapped.cr = wrapped.bi & ~wrapped.cr;
        wrapped.cr = wrapped.cD ^ wrapped.cr;
        // ay takes in cr. ay was read in the M group with its value from entry; from here on it is
        // combined with G and cd.
        wrapped.ay = wrapped.cr ^ wrapped.ay;
        // cr = (cd | G | ay) ^ ay reduces to (cd | G) & ~ay. With G=1100, ay=1010, cd=0001: G |
        // ay=1110, cD=1111, cr=1111, and XOR with ay gives 0101, which equals 1101 & 0101.
        wrapped.cr = wrapped.G | wrapped.ay;
        wrapped.cD = wrapped.cd | wrapped.cr;
        wrapped.cr = wrapped.cd | wrapped.cr;
        wrapped.cr = wrapped.ay ^ wrapped.cr;
        wrapped.ai = wrapped.ay ^ wrapped.G;
        wrapped.aQ = wrapped.cd | wrapped.ai;
        wrapped.bx = wrapped.ai & ~wrapped.cd;
        wrapped.au = wrapped.ai ^ wrapped.cd;
        wrapped.cq = wrapped.G & ~wrapped.ay;
        // cq is G & ~ay, so G & ~cq reduces to G & ay, and aT ends up as cq ^ (cd | (G & ay)).
        wrapped.aT = wrapped.G & ~wrapped.cq;
        wrapped.aT = wrapped.cd | wrapped.aT;
        wrapped.aT = wrapped.cq ^ wrapped.aT;
        wrapped.cB = wrapped.cq ^ wrapped.cB;
        wrapped.bx = wrapped.cq ^ wrapped.bx;
        wrapped.g = wrapped.ay & wrapped.G;
        wrapped.g = wrapped.g ^ wrapped.cd;
        wrapped.cv = wrapped.ay & ~wrapped.G;
        wrapped.ae = wrapped.G | wrapped.cv;
        wrapped.aQ = wrapped.ae ^ wrapped.aQ;
        wrapped.ae = wrapped.ae & ~wrapped.cd;
        wrapped.ae = wrapped.ay ^ wrapped.ae;
        wrapped.cc = wrapped.cd | wrapped.cv;
        wrapped.cc = wrapped.ai ^ wrapped.cc;
        wrapped.ai = wrapped.cv & ~wrapped.cd;
        wrapped.ag = wrapped.cv ^ wrapped.ag;
        wrapped.cp = wrapped.bn & ~wrapped.cp;
        wrapped.cp = wrapped.bY ^ wrapped.cp;
        wrapped.cp = wrapped.bz & ~wrapped.cp;
        wrapped.cp = wrapped.cs ^ wrapped.cp;
        wrapped.bp = wrapped.cp ^ wrapped.bp;
        // y takes in bp. The steps above read y's value from entry (bP took it in), and the steps
        // that follow read the new one.
        wrapped.y = wrapped.bp ^ wrapped.y;
        // The new y is combined with the G, ay and cd terms, most results masked by aI, which was
        // updated in the ad group.
        wrapped.cr = wrapped.cr & ~wrapped.y;
        wrapped.cr = wrapped.au ^ wrapped.cr;
        wrapped.bp = wrapped.bB & wrapped.y;
        wrapped.bp = wrapped.aF ^ wrapped.bp;
        wrapped.bp = wrapped.aI & ~wrapped.bp;
        wrapped.ae = wrapped.y | wrapped.ae;
        wrapped.aD = wrapped.y & ~wrapped.aD;
        wrapped.aD = wrapped.aQ ^ wrapped.aD;
        wrapped.bB = wrapped.bB & wrapped.y;
        wrapped.bB = wrapped.cD ^ wrapped.bB;
        wrapped.bp = wrapped.bB ^ wrapped.bp;
        wrapped.bB = wrapped.cq & ~wrapped.y;
        wrapped.bB = wrapped.cq ^ wrapped.bB;
        wrapped.bB = wrapped.aI & ~wrapped.bB;
        wrapped.bB = wrapped.aD ^ wrapped.bB;
        wrapped.cc = wrapped.y & ~wrapped.cc;
        wrapped.cc = wrapped.au ^ wrapped.cc;
        wrapped.aF = wrapped.y & ~wrapped.aF;
        wrapped.aF = wrapped.bx ^ wrapped.aF;
        wrapped.aF = wrapped.aI & ~wrapped.aF;
        wrapped.aF = wrapped.ae ^ wrapped.aF;
        wrapped.cq = wrapped.y & ~wrapped.cq;
        wrapped.cq = wrapped.ay ^ wrapped.cq;
        wrapped.cq = wrapped.aI & ~wrapped.cq;
        wrapped.cq = wrapped.cr ^ wrapped.cq;
        wrapped.aT = wrapped.aT ^ wrapped.y;
        wrapped.cr = wrapped.y & ~wrapped.g;
        wrapped.cr = wrapped.ay ^ wrapped.cr;
        wrapped.cr = wrapped.cr & wrapped.aI;
        wrapped.cr = wrapped.aT ^ wrapped.cr;
        wrapped.g = wrapped.y | wrapped.g;
        wrapped.g = wrapped.au ^ wrapped.g;
        wrapped.g = wrapped.aI & ~wrapped.g;
        wrapped.au = wrapped.G | wrapped.y;
        wrapped.ag = wrapped.ag & wrapped.y;
        wrapped.ag = wrapped.cB ^ wrapped.ag;
        wrapped.ag = wrapped.aI & ~wrapped.ag;
        wrapped.ag = wrapped.cc ^ wrapped.ag;
        wrapped.cc = wrapped.y & ~wrapped.G;
        wrapped.ai = wrapped.ai & wrapped.y;
        wrapped.ai = wrapped.G ^ wrapped.ai;
        wrapped.g = wrapped.ai ^ wrapped.g;
        wrapped.ai = wrapped.y & ~wrapped.G;
        // aP is built from ct, cm and am, masked by cf, and finally XORed with S.
        wrapped.ct = wrapped.bn & wrapped.ct;
        wrapped.ct = wrapped.bG ^ wrapped.ct;
        wrapped.aP = wrapped.ct ^ wrapped.aP;
        wrapped.aP = wrapped.aP & ~wrapped.cf;
        wrapped.am = wrapped.bn & ~wrapped.am;
        wrapped.am = wrapped.cl ^ wrapped.am;
        wrapped.cm = wrapped.am ^ wrapped.cm;
        wrapped.aP = wrapped.cm ^ wrapped.aP;
        wrapped.aP = wrapped.aP ^ wrapped.S;
        // bs's only rewrite; every earlier read of bs used its value from entry.
        wrapped.bs = wrapped.S & ~wrapped.bs;
        wrapped.bs = wrapped.aY ^ wrapped.bs;
        wrapped.bk = wrapped.bs ^ wrapped.bk;
        wrapped.at = wrapped.bk ^ wrapped.at;
        wrapped.aR = wrapped.at ^ wrapped.aR;
        // bl takes in aR. The new bl is combined with j, bE, al, aL and bi to produce E, O, m and
        // A.
        wrapped.bl = wrapped.aR ^ wrapped.bl;
        wrapped.aR = wrapped.j & ~wrapped.bl;
        wrapped.at = wrapped.bE & wrapped.aR;
        wrapped.bk = wrapped.bl & wrapped.j;
        wrapped.aY = wrapped.bE & wrapped.bk;
        wrapped.aY = wrapped.aR ^ wrapped.aY;
        wrapped.aY = wrapped.al | wrapped.aY;
        wrapped.aR = wrapped.j | wrapped.bl;
        wrapped.aR = wrapped.bE & ~wrapped.aR;
        wrapped.aR = wrapped.aR & wrapped.al;
        wrapped.aR = wrapped.aW ^ wrapped.aR;
        wrapped.aW = wrapped.bl & ~wrapped.j;
        wrapped.S = wrapped.bE & wrapped.aW;
        wrapped.S = wrapped.aW ^ wrapped.S;
        wrapped.S = wrapped.S & wrapped.al;
        wrapped.at = wrapped.aW ^ wrapped.at;
        wrapped.cm = wrapped.al | wrapped.at;
        wrapped.at = wrapped.at & wrapped.al;
        wrapped.aW = wrapped.j | wrapped.aW;
        wrapped.am = wrapped.bE & wrapped.aW;
        wrapped.am = wrapped.bk ^ wrapped.am;
        wrapped.at = wrapped.am ^ wrapped.at;
        wrapped.aW = wrapped.aW ^ wrapped.bE;
        wrapped.aW = wrapped.al & wrapped.aW;
        wrapped.aW = wrapped.bM ^ wrapped.aW;
        wrapped.aW = wrapped.aL & ~wrapped.aW;
        wrapped.bM = wrapped.bl & ~wrapped.al;
        wrapped.bM = wrapped.bS ^ wrapped.bM;
        wrapped.bM = wrapped.aL & ~wrapped.bM;
        wrapped.bM = wrapped.at ^ wrapped.bM;
        wrapped.bM = wrapped.bM & ~wrapped.bi;
        wrapped.at = wrapped.bl ^ wrapped.j;
        wrapped.bO = wrapped.at ^ wrapped.bO;
        wrapped.bO = wrapped.aL & wrapped.bO;
        wrapped.bO = wrapped.aR ^ wrapped.bO;
        wrapped.aR = wrapped.bE & ~wrapped.at;
        wrapped.aR = wrapped.j ^ wrapped.aR;
        wrapped.bS = wrapped.al | wrapped.aR;
        wrapped.aR = wrapped.al | wrapped.aR;
        wrapped.am = wrapped.bE & ~wrapped.at;
        wrapped.am = wrapped.bl ^ wrapped.am;
        wrapped.aR = wrapped.am ^ wrapped.aR;
        wrapped.aR = wrapped.aL & ~wrapped.aR;
        wrapped.aR = wrapped.cm ^ wrapped.aR;
        wrapped.aR = wrapped.aR & ~wrapped.bi;
        wrapped.cm = wrapped.bE & ~wrapped.at;
        wrapped.cm = wrapped.al | wrapped.cm;
        wrapped.bk = wrapped.bE & ~wrapped.bl;
        wrapped.bk = wrapped.at ^ wrapped.bk;
        wrapped.bk = wrapped.bk ^ wrapped.al;
        wrapped.bI = wrapped.bl ^ wrapped.bI;
        wrapped.aY = wrapped.bI ^ wrapped.aY;
        wrapped.t = wrapped.aY ^ wrapped.t;
        wrapped.aR = wrapped.t ^ wrapped.aR;
        // E takes in aR, and the next step reads the new E at once to mask r.
        wrapped.E = wrapped.aR ^ wrapped.E;
        wrapped.r = wrapped.r & ~wrapped.E;
        wrapped.aR = wrapped.aL & wrapped.bI;
        wrapped.aR = wrapped.bk ^ wrapped.aR;
        wrapped.bM = wrapped.aR ^ wrapped.bM;
        // O takes in bM. O was read near the start with its value from entry; the following steps
        // combine the new O with y and G.
        wrapped.O = wrapped.bM ^ wrapped.O;
        wrapped.bM = wrapped.O ^ wrapped.y;
        wrapped.aR = wrapped.G | wrapped.O;
        wrapped.aR = wrapped.bM ^ wrapped.aR;
        wrapped.bk = wrapped.O & ~wrapped.y;
        wrapped.t = wrapped.bk & ~wrapped.G;
        wrapped.aY = wrapped.bk & ~wrapped.G;
        wrapped.cl = wrapped.y | wrapped.bk;
        wrapped.ct = wrapped.cl & ~wrapped.G;
        wrapped.bG = wrapped.cl & ~wrapped.G;
        wrapped.bG = wrapped.y ^ wrapped.bG;
        wrapped.ai = wrapped.bk ^ wrapped.ai;
        wrapped.cB = wrapped.bk & ~wrapped.G;
        wrapped.cB = wrapped.y ^ wrapped.cB;
        wrapped.aT = wrapped.O | wrapped.y;
        wrapped.au = wrapped.aT ^ wrapped.au;
        wrapped.aT = wrapped.O & ~wrapped.G;
        wrapped.ae = wrapped.y & ~wrapped.O;
        wrapped.aY = wrapped.ae ^ wrapped.aY;
        // y & ~(y & ~O) reduces to y & O. With y=1100 and O=1010: ae=0100, so bx=1000.
        wrapped.bx = wrapped.y & ~wrapped.ae;
        wrapped.ct = wrapped.bx ^ wrapped.ct;
        wrapped.aD = wrapped.G | wrapped.bx;
        wrapped.aD = wrapped.ae ^ wrapped.aD;
        wrapped.cD = wrapped.ae & ~wrapped.G;
        wrapped.cD = wrapped.cl ^ wrapped.cD;
        wrapped.cl = wrapped.ae ^ wrapped.G;
        wrapped.aQ = wrapped.O & ~wrapped.G;
        wrapped.aQ = wrapped.O ^ wrapped.aQ;
        wrapped.cp = wrapped.O & wrapped.y;
        wrapped.cp = wrapped.cp & ~wrapped.G;
        wrapped.cp = wrapped.bx ^ wrapped.cp;
        wrapped.bS = wrapped.bI ^ wrapped.bS;
        wrapped.bS = wrapped.aL & wrapped.bS;
        wrapped.cm = wrapped.bI ^ wrapped.cm;
        wrapped.bS = wrapped.cm ^ wrapped.bS;
        wrapped.bS = wrapped.bS | wrapped.bi;
        wrapped.bS = wrapped.bO ^ wrapped.bS;
        // m takes in bS, combining the bI, cm and bO terms gated by aL and bi.
        wrapped.m = wrapped.bS ^ wrapped.m;
        wrapped.bS = wrapped.bE & wrapped.bl;
        wrapped.bS = wrapped.at ^ wrapped.bS;
        wrapped.at = wrapped.al & wrapped.bS;
        wrapped.at = wrapped.bI ^ wrapped.at;
        wrapped.aW = wrapped.at ^ wrapped.aW;
        wrapped.bS = wrapped.al & ~wrapped.bS;
        wrapped.bS = wrapped.am ^ wrapped.bS;
        wrapped.bS = wrapped.aL & wrapped.bS;
        wrapped.bS = wrapped.S ^ wrapped.bS;
        wrapped.bS = wrapped.bi | wrapped.bS;
        wrapped.bS = wrapped.aW ^ wrapped.bS;
        // A takes in bS. A was read earlier with its value from entry; the final group reads this
        // new A.
        wrapped.A = wrapped.bS ^ wrapped.A;
        // The final group combines the new A with e, Y and their earlier two-input terms, masked
        // by the second Q and by bu. In this step, e ^ (A & e) reduces to e & ~A.
        wrapped.bS = wrapped.A & wrapped.e;
        wrapped.bS = wrapped.e ^ wrapped.bS;
        wrapped.bS = wrapped.Q & ~wrapped.bS;
        wrapped.aW = wrapped.A & wrapped.cy;
        wrapped.aW = wrapped.e ^ wrapped.aW;
        wrapped.S = wrapped.Q & ~wrapped.aW;
        wrapped.aW = wrapped.Q & ~wrapped.aW;
        wrapped.am = wrapped.e ^ wrapped.A;
        wrapped.am = wrapped.Q & ~wrapped.am;
        wrapped.at = wrapped.A & wrapped.bJ;
        // bJ ^ (A & bJ) reduces to bJ & ~A, where bJ still holds e ^ Y from above.
        wrapped.at = wrapped.bJ ^ wrapped.at;
        wrapped.bI = wrapped.Q & ~wrapped.A;
        wrapped.bO = wrapped.A & wrapped.e;
        wrapped.bO = wrapped.cE ^ wrapped.bO;
        wrapped.bO = wrapped.Q & ~wrapped.bO;
        wrapped.cm = wrapped.A & ~wrapped.cy;
        wrapped.cm = wrapped.cz ^ wrapped.cm;
        wrapped.bI = wrapped.cm ^ wrapped.bI;
        wrapped.bS = wrapped.cm ^ wrapped.bS;
        wrapped.bS = wrapped.bS & ~wrapped.bu;
        wrapped.cm = wrapped.A & ~wrapped.e;
        wrapped.cm = wrapped.cz ^ wrapped.cm;
        wrapped.cm = wrapped.Q & wrapped.cm;
        wrapped.bx = wrapped.A & wrapped.cz;
        wrapped.bx = wrapped.cz ^ wrapped.bx;
        wrapped.cs = wrapped.A & ~wrapped.cz;
        wrapped.cs = wrapped.Y ^ wrapped.cs;
        wrapped.am = wrapped.cs ^ wrapped.am;
        wrapped.am = wrapped.am & ~wrapped.bu;
        wrapped.aq = wrapped.A & ~wrapped.aq;
        wrapped.aq = wrapped.aq & ~wrapped.Q;
        wrapped.aq = wrapped.bu | wrapped.aq;
        wrapped.aq = wrapped.bI ^ wrapped.aq;
        wrapped.bI = wrapped.A & wrapped.Y;
        wrapped.bI = wrapped.cE ^ wrapped.bI;
        wrapped.bI = wrapped.Q & ~wrapped.bI;
        wrapped.cs = wrapped.A & wrapped.e;
        wrapped.cs = wrapped.Q & ~wrapped.cs;
        wrapped.cs = wrapped.at ^ wrapped.cs;
        wrapped.cs = wrapped.cs & ~wrapped.bu;
        wrapped.cv = wrapped.A & ~wrapped.cz;
        wrapped.cv = wrapped.e ^ wrapped.cv;
        // b held Q & ~cy, and aw held bu | (Y ^ (Q & ~cE)), so the last step folds both into aw.
        wrapped.b = wrapped.cv ^ wrapped.b;
        wrapped.aw = wrapped.b ^ wrapped.aw;
    }
}
